package unnamed;

public interface Notifier {
  void insert(DetectionLog log);
}

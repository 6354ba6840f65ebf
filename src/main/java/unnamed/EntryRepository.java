package unnamed;

import java.util.List;

public interface EntryRepository {
  List<FilterEntry> getAll();
}

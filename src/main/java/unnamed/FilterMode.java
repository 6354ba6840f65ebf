package unnamed;

public enum FilterMode {
  BLACKLIST,
  WHITELIST
}

package ads;

/** What an adapter's app-open ad reports its settings to. */
public interface ConfigManager {
}

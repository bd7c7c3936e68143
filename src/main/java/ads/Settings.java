package ads;

/** The SDK's settings as adapters see them. */
public interface Settings {
}

package popup;

/**
 * Owner of the update dialog's listeners.
 */
public final class DialogHelper {
    public static final DialogHelper instance = new DialogHelper();

    public static DialogHelper getInstance() {
        return instance;
    }
}

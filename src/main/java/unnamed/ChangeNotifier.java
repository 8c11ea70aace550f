package unnamed;

/**
 * Told by the settings it owns that one of them changed at the given level.
 */
public interface ChangeNotifier {
    void setChanged(boolean changed, int level);
}

package unnamed;

/**
 * Marks the settings that save and load themselves as chart parameters.
 */
public interface ParamPersistable {
}

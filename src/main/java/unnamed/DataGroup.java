package unnamed;

/** The group a DataEvent2 names. */
public class DataGroup {
}

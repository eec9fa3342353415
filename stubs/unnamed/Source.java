package unnamed;

/** Stand-in for a library data source: the type only. */
public class Source {
}

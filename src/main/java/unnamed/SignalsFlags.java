package unnamed;

/** Flags for Signals */
public abstract class SignalsFlags {

  /** Whether signals collection on the service is enabled. */
  public static final OpcodeTable signalsCollectionEnabled =
      OpcodeTable.ofBoolean("gads:signals_collection_on_service:enabled", true);
}

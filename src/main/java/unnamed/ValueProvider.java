package unnamed;

/**
 * A {@link DeferredProvider} that returns the value held by its source.
 *
 */
public final class ValueProvider implements DeferredProvider {
  public final ValueHolder source;

  public ValueProvider(ValueHolder source) {
    this.source = source;
  }

  @Override
  public final Object get() {
    // Throws ClassCastException when the source holds anything other than a ProvidedObject.
    return (ProvidedObject) source.value;
  }
}

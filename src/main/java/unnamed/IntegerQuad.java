/*
 * Mutable holder for four nullable Integer values, kept in public fields.
 */
package unnamed;

public final class IntegerQuad {
  public Integer first;
  public Integer second;
  public Integer third;
  public Integer fourth;
}

/*
 * An abstract layer over SchemaBase that adds no members of its own.
 */
package unnamed;

public abstract class AbstractSchema extends SchemaBase {
}

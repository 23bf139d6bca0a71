/*
 * Empty marker interface that declares no members; DeprecatedParcelable extends it.
 */
package quanotor;

public interface Tag {
}

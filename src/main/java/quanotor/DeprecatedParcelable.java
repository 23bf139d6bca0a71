/*
 * Deprecated marker interface joining Parcelable with the empty Tag interface.
 */
package quanotor;

import android.os.Parcelable;

@Deprecated
public interface DeprecatedParcelable extends Parcelable, Tag {
}

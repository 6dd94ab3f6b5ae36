/*
 * An empty interface that declares no members for implementers to provide.
 */
package android.databinding;

public interface DataBindingComponent {
}

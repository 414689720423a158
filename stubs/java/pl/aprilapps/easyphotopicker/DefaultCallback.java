// Stand-in for EasyImage's DefaultCallback (not served by any registry): only the members this app calls.
package pl.aprilapps.easyphotopicker;

/**
 * The callbacks the app subclasses (a cancelled pick reports nothing).
 */
public abstract class DefaultCallback implements EasyImage.Callbacks {
}

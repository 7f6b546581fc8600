package android.databinding;

/**
 * The app's binding component. No binding adapter of this app is an instance method, so it
 * provides nothing; the bindings are given null (DataBindingUtil.getDefaultComponent()).
 */
public interface DataBindingComponent {
}

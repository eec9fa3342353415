/*
 * Component contract that exposes a StoreHandle through getStore.
 */
package unnamed;

public interface StoreProvider extends BaseComponent {
    StoreHandle getStore();
}

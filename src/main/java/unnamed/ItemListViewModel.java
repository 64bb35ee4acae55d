/*
 * A view model holding one item list, which is emptied in place when the model is cleared.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

public class ItemListViewModel extends ViewModel {

    public final ObjectArrayList items = new ObjectArrayList(0);
    public static final ItemListDefaults EMPTY = new ItemListDefaults();

    @Override
    public final void onCleared() {
        super.onCleared();
        ObjectArrayList list = this.items;
        int size = list.size;
        Object[] elements = list.elements;
        // Nulls each used slot so the array keeps no references, then resets size; capacity is
        // kept.
        for (int index = 0; index < size; index++) {
            elements[index] = null;
        }
        list.size = 0;
    }

}

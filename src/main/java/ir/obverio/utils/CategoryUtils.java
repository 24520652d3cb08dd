/*
 * Static entry points over CategoryRepository's companion: reads of the top level, of a parent's
 * children and of one category by id, plus a way to hear each successful reload. Lookups go
 * straight to the repository. Only getAllCategories and register start a load, and register's
 * observer stays on the repository's LiveData until its listener is gone.
 */
package ir.obverio.utils;

import ir.obverio.listeners.UpdatableStateListener;
import ir.obverio.models.Category;
import ir.obverio.network.repository.CategoryRepository;

import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import resource.Resource;

/**
 * The category tree as the screens read it, from the catalogue that CategoryRepository loads
 * (cached for a week, else fetched page by page).
 */
public class CategoryUtils {

    /** The top level of the tree; starts loading the catalogue if it is not there yet. */
    public static List<Category> getAllCategories() {
        // An empty top level is taken as not loaded, so a catalogue with no top-level categories
        // triggers this load on every call.
        if (CategoryRepository.Companion.getParentCategories().isEmpty())
            CategoryRepository.Companion.loadCategoriesFromPref();
        // A copy: callers may change it without touching the repository's list, and later reloads
        // do not change it.
        return new ArrayList<>(CategoryRepository.Companion.getParentCategories());
    }

    public static List<Category> getChildren(int parentId) {
        return CategoryRepository.Companion.categoriesByParent(parentId);
    }

    public static Category getCategoryById(long id) {
        // Narrowed to int, so an id beyond the int range wraps: 2^32 + 5 looks up 5.
        return CategoryRepository.Companion.findCategoryById((int) id);
    }

    public static Category getCategory(int id) {
        return getCategoryById(id);
    }

    /**
     * The listener hears onStateSuccess each time the catalogue has (re)loaded; it is held weakly,
     * so a closed screen is dropped.
     */
    public static void register(UpdatableStateListener listener) {
        WeakReference<UpdatableStateListener> listenerRef = new WeakReference<>(listener);
        // observeForever ties the observer to no lifecycle, so it leaves only through the
        // removeObserver below. LiveData hands it the current value at once if one is set, so a
        // catalogue that has already loaded is reported on registering.
        CategoryRepository.Companion.getCategoriesLiveData().observeForever(new Observer<Resource<Byte>>() {
            @Override
            public void onChanged(Resource<Byte> resource) {
                UpdatableStateListener target = listenerRef.get();
                // The screen was collected, so the observer removes itself on the first change
                // after that; each register call adds one observer that lives at least that long.
                if (target == null) {
                    CategoryRepository.Companion.getCategoriesLiveData().removeObserver(this);
                    return;
                }
                if (resource != null && resource.status == Resource.Status.SUCCESS)
                    target.onStateSuccess();
            }
        });
        // Runs after observing, so if this load posts a success, the observer is already there to
        // hear it.
        CategoryRepository.Companion.loadCategoriesFromPref();
    }
}

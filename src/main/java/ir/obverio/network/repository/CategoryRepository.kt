/*
 * Keeps the category list in process-wide lists on a companion object. It loads them from a Hawk
 * cache less than a week old, or else by paging the categories API until no next page is reported.
 * Each page is split into pending visible, parent and child lists, which replace the public lists
 * only in one commit step. Callers follow progress through a LiveData of Resource states, and the
 * lookup helpers read the committed lists, starting a fetch when those are empty.
 */
package ir.obverio.network.repository

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.orhanobut.hawk.Hawk

import ir.obverio.models.Category
import ir.obverio.models.CategoryContainer
import ir.obverio.network.ApiCallback
import ir.obverio.network.GsonProvider
import ir.obverio.network.RetrofitError

import resource.Resource

import retrofit2.Response

import time.TimeConstants

class CategoryRepository {
    companion object {
        /**
         * Holds every category received, hidden ones included; it grows page by page and is the
         * list written to the cache.
         */
        @JvmField
        var categories = ArrayList<Category>()
        var visibleCategories = ArrayList<Category>()
        var parentCategories = ArrayList<Category>()
        var childCategories = ArrayList<Category>()
        /**
         * Carries only the load state: the payload is 0 for loading and success, and null on
         * error.
         */
        val categoriesLiveData = MutableLiveData<Resource<Byte>>()
        /**
         * Index of the next page to request; it is reset to 0 only before a fresh fetch chain in
         * loadCategoriesFromPref.
         */
        var currentPage = 0
        /**
         * Stops a second paging chain from starting while one is still running.
         */
        var isLoading = false
        /**
         * Registers Category.ListDeserializer for List<Category>; this instance both writes and
         * reads the cached JSON.
         */
        val gson: Gson = GsonBuilder().registerTypeAdapter(
                object : TypeToken<List<Category>>() {}.type,
                Category.ListDeserializer()
        ).create()

        /**
         * Staging lists that are filled across pages, so the public lists never show a half-loaded
         * set.
         */
        val pendingVisible = ArrayList<Category>()
        val pendingParents = ArrayList<Category>()
        val pendingChildren = ArrayList<Category>()

        fun commitPendingCategories() {
            // Cloning is needed because the pending lists are cleared and reused just below;
            // without it, clearing them would also empty the published lists.
            visibleCategories = pendingVisible.clone() as ArrayList<Category>
            parentCategories = pendingParents.clone() as ArrayList<Category>
            childCategories = pendingChildren.clone() as ArrayList<Category>
            pendingVisible.clear()
            pendingParents.clear()
            pendingChildren.clear()
        }

        /**
         * Example: a visible parent goes into pendingVisible and pendingParents, while a hidden
         * category is skipped here but stays in categories.
         */
        fun splitVisibleCategories(list: List<Category>) {
            list.forEach {
                if (it.isVisible()) {
                    pendingVisible.add(it)
                    if (it.is_parent()) {
                        pendingParents.add(it)
                    } else {
                        pendingChildren.add(it)
                    }
                }
            }
        }

        fun fetchCategories() {
            isLoading = true
            // Each page triggers one more call to this method, so pages chain in sequence rather
            // than running in parallel.
            GsonProvider.api.getCategories(currentPage)
                .enqueue(object : ApiCallback<CategoryContainer>() {
                    override fun onFailure(e: RetrofitError) {
                        // Pending lists and currentPage keep the partial state; the next
                        // loadCategoriesFromPref clears them and restarts from page 0.
                        categoriesLiveData.postValue(Resource.error(e, null))
                        isLoading = false
                    }

                    override fun onSuccess(x: CategoryContainer?, response: Response<CategoryContainer>?) {
                        // The cast throws if the body is null.
                        val container = x as CategoryContainer
                        categories.addAll(container.categories)
                        splitVisibleCategories(container.categories)
                        // keep requesting pages until the server reports no next page
                        if (container.next != null) {
                            // For example, page 0 reporting a next page leads to a request for
                            // page 1 with the same callback logic.
                            currentPage++
                            fetchCategories()
                        } else {
                            // Committing before posting success means observers already find the
                            // filled lists.
                            commitPendingCategories()
                            categoriesLiveData.postValue(Resource.success(0.toByte()))
                            // The timestamp and JSON written here are what loadCategoriesFromPref
                            // checks and reads back.
                            Hawk.put("last_fetch_categories", System.currentTimeMillis())
                            Hawk.put("categories_list", gson.toJson(categories))
                            isLoading = false
                        }
                    }
                })
        }

        // uses the cached list if it was fetched within the last week, otherwise fetches from the server
        fun loadCategoriesFromPref() {
            // Reloads when any of the three lists is empty, even if the others are filled; a
            // paging chain already running is left to finish (its pages are not cleared).
            if (!isLoading && (visibleCategories.size <= 0 || parentCategories.size <= 0 || childCategories.size <= 0)) {
                categoriesLiveData.postValue(Resource.loading(0.toByte()))
                pendingVisible.clear()
                pendingParents.clear()
                pendingChildren.clear()
                // With the default of 0, the age is huge, so the cache is skipped.
                val last = Hawk.get("last_fetch_categories", 0L)
                if (System.currentTimeMillis() - last <= TimeConstants.A_WEEK.millis) {
                    // Missing or unparsable JSON gives an empty list, which falls through to a
                    // network fetch.
                    val list: ArrayList<Category> = try {
                        val type = object : TypeToken<ArrayList<Category>>() {}.type
                        val json: String? = Hawk.get("categories_list")
                        if (json == null) {
                            ArrayList()
                        } else {
                            gson.fromJson<ArrayList<Category>>(json, type)
                        }
                    } catch (e: Exception) {
                        ArrayList()
                    }
                    categories = list
                    if (categories.size > 0) {
                        splitVisibleCategories(categories)
                        commitPendingCategories()
                        categoriesLiveData.postValue(Resource.success(0.toByte()))
                        return
                    }
                }
                // Starts the new chain from an empty list at page 0, so cached and fetched entries
                // are not mixed.
                categories = ArrayList()
                currentPage = 0
                if (!isLoading) {
                    fetchCategories()
                }
            }

        }

        fun categoriesByParent(parentId: Int): ArrayList<Category> {
            // A fetch started here does not fill this call's result; the children arrive later
            // through categoriesLiveData.
            if (childCategories.isEmpty() && !isLoading)
                fetchCategories()
            val toReturn = ArrayList<Category>()
            childCategories.forEach {
                if (it.category_parent == parentId)
                    toReturn.add(it)
            }
            return toReturn
        }

        /**
         * Exposed as a static method for Java callers; a linear scan over visible categories only,
         * so a hidden id returns null.
         */
        @JvmStatic
        fun findCategoryById(id: Int): Category? {
            if (visibleCategories.isEmpty() && !isLoading)
                fetchCategories()
            visibleCategories.forEach {
                if (it.id == id)
                    return it
            }
            return null
        }
    }

}

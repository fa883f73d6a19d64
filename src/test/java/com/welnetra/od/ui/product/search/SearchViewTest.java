/*
 * Checks the search flow end to end. Typing a keyword and pressing the keyboard's search action
 * sends one request, and passing a page of results back through applyParams fills the result list.
 * The listener keeps only bundles sent with code 10311, so other codes the view sends do not
 * change the count. The same PageRequest object goes out in the request and comes back in the
 * reply, under key 14 both times.
 */
package com.welnetra.od.ui.product.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.model.remote.product.bean.ProductItem;
import com.welnetra.od.ui.widget.paging.PageRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchViewTest {

    @Test
    public void showsTheResultsForAKeyword() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before the view is built, so the view inflates with AppTheme
        // attributes.
        activity.setTheme(R.style.AppTheme);
        AppContext.appContext = activity.getApplication();
        List<SparseBundle> requests = new ArrayList<>();
        SearchView search = new SearchView(activity, (code, args, extra) -> {
            if (code == 10311) {
                requests.add(args);
            }
            return true;
        });
        activity.setContentView(search);
        // The count of 1 checked later shows that this refresh sends no 10311 request.
        search.refresh();

        EditText input = search.findViewById(R.id.search_et_input);
        // The keyword is padded with spaces. The request carries phone, so the view trims it.
        input.setText("  phone ");
        // Calls the editor action listener the same way the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, requests.size());
        SparseBundle request = requests.get(0);
        assertEquals("phone", request.get(301));
        assertEquals("auto", request.get(302));
        PageRequest page = request.get(14);
        // A new search asks for page 1.
        assertEquals(1, page.page);

        List<ProductItem> found = new Gson().fromJson(
                "[{campaign_id:'c7',amount:100,remain:40,product:{product_id:'p7',title:'Phone X'}}]",
                new TypeToken<List<ProductItem>>() { }.getType());
        // In the reply, key 201 holds the items, key 14 the page that was requested, and key 16
        // the value 1.
        search.applyParams(new SparseBundle().put(201, found).put(14, page).put(16, 1));
        // Runs posted list updates before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView results = search.findViewById(R.id.index_recycler_view);
        // One item gives one attached row, and its title comes from product.title.
        assertEquals(1, results.getChildCount());
        assertEquals("Phone X", ((TextView) results.getChildAt(0).findViewById(R.id.tv_product_title)).getText().toString());
    }
}

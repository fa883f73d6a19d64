/*
 * Clicks each contact entry of ContactUsView and checks the order of the reported codes. It also
 * checks that the install report carries a link under key 7, and that clicking the version line
 * copies the stored user uuid to the clipboard. The AppContext fields and the theme are set before
 * the view is built. The uuid is stored just before the version click.
 */
package com.welnetra.od.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.core.module.account.AccountService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactUsViewTest {

    @Test
    public void eachWayOfContactReportsItsCodeAndTheVersionCopiesTheUserId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        AppContext.appContext = activity.getApplication();
        AppContext.currentActivity = activity;
        List<Integer> codes = new ArrayList<>();
        List<SparseBundle> args = new ArrayList<>();
        // The && records both lists in one expression; ArrayList.add always returns true, so the
        // listener returns true.
        ContactUsView contact = new ContactUsView(activity, (code, given, extra) -> codes.add(code) && args.add(given));
        activity.setContentView(contact);

        contact.findViewById(R.id.contact_facebook).performClick();
        contact.findViewById(R.id.contact_tv_whatsapp).performClick();
        contact.findViewById(R.id.contact_tv_email).performClick();
        contact.findViewById(R.id.install).performClick();
        // Each click appends one code, so the list follows the click order: facebook, whatsapp,
        // email, install.
        assertEquals(Arrays.asList(13902, 13903, 13904, 13905), codes);
        // Index 3 is the install click's bundle, whose value under 7 is a link.
        assertTrue(((String) args.get(3).get(7)).startsWith("http"));

        // Stored under the key the version click reads, as the clipboard check below confirms.
        ServiceLocator.getInstance(AccountService.class).put("AD%user_uuid", "u-42");
        contact.findViewById(R.id.contact_version_tv).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("u-42", clipboard.getText().toString());
    }
}

/*
 * Checks the dashboard's article cards. Clicking a card puts an ArticlesFragment into frame_layout
 * showing that card's title and text from the served config, and hides parent_content until the
 * toolbar's navigation button removes the fragment. setUp runs the splash first, so the config is
 * already saved when MainActivity is built. The Help Desk test shows that this button opens only
 * once, until the bottom menu button or a back press allows it again. The last test checks that
 * the FAB copies the open article's text to the clipboard.
 */
package com.cyvotor.fingoapps;

import static org.junit.Assert.*;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.cyvotor.fingoapps.activityfragment.ArticlesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        AppHost.splash(new Intent());
        main = AppHost.dashboard();
    }

    /**
     * Clicks the view and gives the fragment transaction 500 ms of looper time. It returns the
     * ArticlesFragment's root view, or null when frame_layout holds no ArticlesFragment.
     */
    private View open(int id) {
        main.findViewById(id).performClick();
        AppHost.idle(500);
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        return fragment instanceof ArticlesFragment ? fragment.getView() : null;
    }

    private static String text(View article, int id) {
        return ((TextView) article.findViewById(id)).getText().toString();
    }

    @Test
    public void eachCardShowsItsOwnArticleUntilClosed() {
        View first = open(R.id.id_column_1_row_1);
        assertEquals("Tentang Kami", text(first, R.id.title_article));
        assertEquals("Artikel 0: Tentang Kami.", text(first, R.id.id_textview_article));
        assertEquals(View.GONE, main.findViewById(R.id.parent_content).getVisibility());

        ((Toolbar) first.findViewById(R.id.id_toolbar)).getChildAt(0).performClick();
        // The toolbar's first child, its navigation button, was clicked. After the removal runs,
        // frame_layout must be empty and parent_content visible again.
        AppHost.idle(100);
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.frame_layout));
        assertEquals(View.VISIBLE, main.findViewById(R.id.parent_content).getVisibility());

        View second = open(R.id.id_column_1_row_2);
        assertEquals("Cara Berjualan", text(second, R.id.title_article));
        assertEquals("Artikel 1: Cara Berjualan.", text(second, R.id.id_textview_article));
        // The third card is opened straight over the second, without closing it first, and must
        // still show its own title.
        assertEquals("Syarat dan Ketentuan", text(open(R.id.id_column_2_row_1), R.id.title_article));
    }

    @Test
    public void helpDeskOpensArticleSevenOnceUntilClosed() {
        assertEquals("Help Desk", text(open(R.id.id_bottomapp_menu1), R.id.title_article));
        // Popping the back stack directly, rather than through the activity's back handling, does
        // not allow Help Desk again, so the next open finds no article.
        main.getSupportFragmentManager().popBackStackImmediate();
        assertNull(open(R.id.id_bottomapp_menu1));
        // The bottom menu button allows Help Desk to open again.
        main.findViewById(R.id.id_bottomapp_menu).performClick();
        AppHost.idle(100);
        assertEquals("Help Desk", text(open(R.id.id_bottomapp_menu1), R.id.title_article));
        // A back press through the activity also allows it again.
        main.onBackPressed();
        AppHost.idle(100);
        assertEquals("Help Desk", text(open(R.id.id_bottomapp_menu1), R.id.title_article));
    }

    @Test
    public void fabCopiesOpenArticle() {
        open(R.id.id_column_2_row_2);
        // Waits 2 s of looper time before using the FAB. The open card here is id_column_2_row_2,
        // whose text is article 4 of the config.
        AppHost.idle(2000);
        main.findViewById(R.id.fab).performClick();
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        assertEquals("Artikel 4: Pengiriman Barang.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}

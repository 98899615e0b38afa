/*
 * Robolectric tests of ErrorHandler: a listener built for mode 2 or 1 reports a category code for
 * each Volley error type through its callback, mode 1 also shows a toast, mode 0 gives no
 * listener, and buildErrorMessage joins a category phrase with the error text.
 */
package com.android.volleyplus.errorhandling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {
    /**
     * Last category the callback reported; -1 means it has not been called.
     */
    private int category = -1;

    private Response.ErrorListener listener(int mode) {
        return new ErrorHandler.Builder().setCategory(mode).setContext(RuntimeEnvironment.getApplication())
                .setCallback((ok, category, error) -> this.category = category).build().getErrorListener();
    }

    private int silentCategoryOf(VolleyError error) {
        // Reset before each call so a callback that never fires shows as -1, not the previous
        // result.
        category = -1;
        listener(2).onErrorResponse(error);
        return category;
    }

    @Test
    public void silentModeSortsErrorsIntoCategories() {
        // Codes as the tests pin them: timeout 3, server 2, no connection 1, any other error 0,
        // with or without a message.
        assertEquals(3, silentCategoryOf(new TimeoutError()));
        assertEquals(2, silentCategoryOf(new ServerError()));
        assertEquals(1, silentCategoryOf(new NoConnectionError(new IOException("no route"))));
        assertEquals(0, silentCategoryOf(new VolleyError("refused")));
        assertEquals(0, silentCategoryOf(new VolleyError()));
        // Mode 2 must stay silent: none of the five errors may show a toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void toastModeTellsTheUser() {
        listener(1).onErrorResponse(new ServerError());
        assertEquals(2, category);
        assertEquals("服务器错误，请联系客服", ShadowToast.getTextOfLatestToast());
        listener(1).onErrorResponse(new NoConnectionError(new IOException("no route")));
        assertEquals(1, category);
        assertEquals("没有网络连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownModeGivesNoListener() {
        assertNull(listener(0));
    }

    @Test
    public void messagesNameTheCategoryAndAddTheErrorText() {
        // Each message is a leading space, the category phrase and a space, then the error text if
        // any: category 3 with no message ends in the bare space, and category 7, which has no
        // phrase of its own, falls back to other http error.
        assertEquals(" no connection error boom", ErrorHandler.buildErrorMessage(1, new VolleyError("boom")));
        assertEquals(" time out error ", ErrorHandler.buildErrorMessage(3, new VolleyError()));
        assertEquals(" other http error ", ErrorHandler.buildErrorMessage(7, null));
    }
}

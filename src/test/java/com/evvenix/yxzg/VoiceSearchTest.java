/*
 * Tests voice search. The recognizer dialog is opened from the main screen's voice entry or the
 * search screen's voice button. The dialog is then driven through its input view and finish
 * button, or by calling its result listener directly, and the tests check the keyword and result
 * ids that follow. A separate test calls SearchVoiceParser.parseIatResult directly on JSON
 * strings. Screen helpers come from CardSearchTest, so result reading waits on the search's
 * loading dialog in the same way.
 */
package com.evvenix.yxzg;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static com.evvenix.yxzg.CardSearchTest.keyword;
import static com.evvenix.yxzg.CardSearchTest.openFromMain;
import static com.evvenix.yxzg.CardSearchTest.resultIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7: voice search through the recognizer dialog stand-in, and SearchVoiceParser. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest {

    /**
     * Drains the looper so a dialog posted by the click is up, then fails unless the latest dialog
     * is showing. The cast throws if a different kind of dialog was shown last.
     */
    private RecognizerDialog shownRecognizer() {
        shadowOf(Looper.getMainLooper()).idle();
        RecognizerDialog dialog = (RecognizerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void goVoiceFromMainSearchesTheRecognizedWords() throws Exception {
        Activity a = openFromMain(R.id.main_voice_search);
        RecognizerDialog dialog = shownRecognizer();
        // The space in "龙 骑" is gone from the keyword, so spaces in recognized text are dropped
        // before searching.
        dialog.getInputView().setText("龙 骑");
        dialog.getFinishButton().performClick();
        assertFalse(dialog.isShowing());
        assertEquals("龙骑", keyword(a).getText().toString());
        assertEquals(Arrays.asList(2), resultIds(a));
    }

    @Test
    public void partialResultsWaitForTheLastOneBeforeSearching() throws Exception {
        Activity a = openFromMain(R.id.main_voice_search);
        RecognizerDialog dialog = shownRecognizer();
        // The listener is read by reflection so results can be delivered one at a time, each with
        // its own last-result flag.
        RecognizerDialogListener listener = ReflectionHelpers.getField(dialog, "listener");
        // A result not flagged as last leaves the dialog open and the keyword untouched.
        listener.onResult(new RecognizerResult("{\"sn\":1,\"ws\":[{\"cw\":[{\"w\":\"龙\"}]}]}"), false);
        assertTrue(dialog.isShowing());
        assertEquals("", keyword(a).getText().toString());
        // The last result closes the dialog and joins both pieces in order into "龙骑".
        listener.onResult(new RecognizerResult("{\"sn\":2,\"ws\":[{\"cw\":[{\"w\":\"骑\"}]}]}"), true);
        assertFalse(dialog.isShowing());
        assertEquals("龙骑", keyword(a).getText().toString());
        assertEquals(Arrays.asList(2), resultIds(a));
    }

    @Test
    public void nothingSaidShowsNoRecognitionAndWithoutNetworkNothingOpens() throws Exception {
        Activity a = openFromMain(R.id.main_card_search);
        a.findViewById(R.id.search_voice).performClick();
        RecognizerDialog dialog = shownRecognizer();
        // Finishing with nothing recognized closes the dialog and shows the no-recognition toast.
        dialog.getFinishButton().performClick();
        assertFalse(dialog.isShowing());
        assertEquals(a.getString(R.string.voice_no_recon), ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, tapping the voice image must leave the dialog closed.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.findViewById(R.id.voice_iamge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void parserJoinsTheFirstCandidateOfEachWordAndKeepsWhatPrecedesAnError() {
        // Only the first candidate of each "ws" entry is used ("龙息", not "隆溪"), joined to the next
        // word's candidate.
        assertEquals("龙息烈焰", SearchVoiceParser.parseIatResult("{\"sn\":1,\"ws\":["
                + "{\"cw\":[{\"w\":\"龙息\",\"sc\":0},{\"w\":\"隆溪\",\"sc\":0}]},{\"cw\":[{\"w\":\"烈焰\"}]}]}"));
        // An entry with an empty candidate list ends parsing but keeps the words before it.
        assertEquals("龙", SearchVoiceParser.parseIatResult("{\"ws\":[{\"cw\":[{\"w\":\"龙\"}]},{\"cw\":[]}]}"));
        // A missing "ws" array, text that is not JSON, and null each give an empty string.
        assertEquals("", SearchVoiceParser.parseIatResult("{\"sn\":1}"));
        assertEquals("", SearchVoiceParser.parseIatResult("龙息"));
        assertEquals("", SearchVoiceParser.parseIatResult(null));
    }
}

/*
 * Robolectric tests drive the support screens against the test server and check both the screens
 * and the account data the server holds. signIn() registers an account, stores its token in the
 * LoginData preferences and adds one department, so the screens have a signed-in user and the
 * ticket form has a department list. openTicket() goes through the list and the form the way a
 * user would and returns the new ticket's ref, which chat() passes as the "ref" extra to open that
 * conversation. rows(), row() and messages() read list sizes from the screens and from the server.
 */
package app.pay98;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.pay98.Activity.ChatActivity;
import app.pay98.Activity.CommentsActivity;
import app.pay98.Activity.ContactActivity;
import app.pay98.Activity.NewTicketActivity;
import app.pay98.Activity.NotificationListActivity;
import app.pay98.Activity.TicketListActivity;
import app.pay98.Dialog.DismissingMessageDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Account;

/** Tickets and their conversation, the contact form, customer comments and notifications. */
public class SupportTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Account account;

    @Before
    public void signIn() {
        String token = server.register("reza@example.com", "secret1", "رضا", "کریمی");
        account = server.account("reza@example.com");
        // Mode 0 is Context.MODE_PRIVATE; commit() writes synchronously, so the token is stored
        // before any screen starts.
        context.getSharedPreferences("LoginData", 0).edit().putString("token", token).commit();
        // This is the only department, so the new-ticket form sends id "7", as
        // twoTicketsAreOpenedAndListed checks.
        server.addDepartment("7", "فنی");
    }

    private static int rows(Activity a, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(id)).getAdapter();
        // Returns -1 while no adapter is set, so a wait for any count, even 0, cannot pass before
        // the list is loaded.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** Row position of the list, bound as when it scrolls into view. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View row(Activity a, int list, int position) {
        RecyclerView view = a.findViewById(list);
        RecyclerView.Adapter adapter = view.getAdapter();
        // Creates and binds a holder directly instead of laying out the RecyclerView. Binding runs
        // the adapter's bind logic for that position, which secondPageShows relies on to reach the
        // list's last row. Raw types are used because the adapter's holder type is not known here.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Opens a ticket the way the program does: ticket list, new-ticket button, the form. */
    private String openTicket(String subject, String message) {
        TicketListActivity list = open(TicketListActivity.class);
        list.findViewById(R.id.btn_new).performClick();
        NewTicketActivity form = next(list, NewTicketActivity.class);
        // The form loads its departments asynchronously; waiting for the spinner's adapter keeps
        // the submit from running before that load.
        await(() -> ((Spinner) form.findViewById(R.id.spinner_group)).getAdapter() != null);
        type(form, R.id.Et_subject, subject);
        type(form, R.id.Et_message, message);
        form.findViewById(R.id.btn_submit).performClick();
        // The close button becoming visible is the sign that the submission succeeded.
        await(() -> form.findViewById(R.id.btn_close).getVisibility() == View.VISIBLE);
        // Index 0 of the account's tickets is the one just opened when it is the account's only
        // ticket; a second call in the same test returns the same index.
        return (String) account.tickets.get(0).get("ref");
    }

    private ChatActivity chat(String ref) {
        Intent intent = new Intent(context, ChatActivity.class).putExtra("ref", ref);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** Messages held for the account's newest ticket. */
    private int messages() {
        // The conversation list is read while holding the server's monitor, as the attachment
        // check in pickedFileGoesWithOneReplyOnly also does.
        synchronized (server) {
            return ((List<?>) account.tickets.get(0).get("conversation")).size();
        }
    }

    @Test
    public void twoTicketsAreOpenedAndListed() {
        openTicket("کارت", "کارت ثبت نمی شود");
        openTicket("کیف پول", "شارژ انجام نشد");
        // Both tickets got the only department and priority "high"; the list's counters then read
        // 2 in total and 2 pending.
        assertEquals("7", account.tickets.get(1).get("department"));
        assertEquals("high", account.tickets.get(1).get("priority"));

        TicketListActivity list = open(TicketListActivity.class);
        await(() -> rows(list, R.id.TicketRecycle) == 2);
        assertEquals("2", ((TextView) list.findViewById(R.id.tv_ticket)).getText().toString());
        assertEquals("2", ((TextView) list.findViewById(R.id.tv_Pending)).getText().toString());
    }

    @Test
    public void replyFromTheListIsInTheConversation() {
        String ref = openTicket("کارت", "کارت ثبت نمی شود");
        server.replyTicket(ref, "پشتیبان", "شماره کارت را بفرستید");
        TicketListActivity list = open(TicketListActivity.class);
        await(() -> rows(list, R.id.TicketRecycle) == 1);
        row(list, R.id.TicketRecycle, 0).performClick();
        ChatActivity chat = next(list, ChatActivity.class);
        // Two rows: the opening message and the support reply.
        await(() -> rows(chat, R.id.chat_recycle) == 2);

        type(chat, R.id.et_message, "6104337812345678");
        chat.findViewById(R.id.button_send).performClick();
        // The sent message is added to the list at once, before the server answers; the server
        // count and a freshly opened chat then confirm it was stored.
        assertEquals(3, rows(chat, R.id.chat_recycle));
        await(() -> messages() == 3);
        ChatActivity again = chat(ref);
        await(() -> rows(again, R.id.chat_recycle) == 3);
    }

    @Test
    public void pickedFileGoesWithOneReplyOnly() throws Exception {
        String ref = openTicket("کارت", "کارت ثبت نمی شود");
        ChatActivity chat = chat(ref);
        await(() -> rows(chat, R.id.chat_recycle) == 1);
        // The Gallery provider is registered under the authority "test.gallery" so Gallery.uri()
        // values resolve; the storage permission lets the screen read the picked file.
        Robolectric.buildContentProvider(Gallery.class).create("test.gallery");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File receipt = File.createTempFile("receipt", ".jpg");
        Files.write(receipt.toPath(), new byte[]{1, 2, 3});
        chat.findViewById(R.id.btn_attach).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The pick result answers the same intent the attach click started, carrying a uri for the
        // three-byte temp file.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Gallery.uri(receipt.getPath())));

        type(chat, R.id.et_message, "رسید پرداخت");
        chat.findViewById(R.id.button_send).performClick();
        await(() -> messages() == 2);
        type(chat, R.id.et_message, "منتظر پاسخ هستم");
        chat.findViewById(R.id.button_send).performClick();
        await(() -> messages() == 3);
        synchronized (server) {
            List<?> conversation = (List<?>) account.tickets.get(0).get("conversation");
            // Index 0 is the opening message. The first reply carries the attachment and the
            // second must not, so the picked file is cleared after one send.
            assertTrue(((Map<?, ?>) conversation.get(1)).containsKey("attachment"));
            assertFalse(((Map<?, ?>) conversation.get(2)).containsKey("attachment"));
        }
    }

    /** With the server down while they load, the form's submit and the chat's reply close their dialogs. */
    @Test
    public void failedLoadsLeaveNoDialogOpen() throws Exception {
        String ref = openTicket("کارت", "کارت ثبت نمی شود");
        // The port is kept so the server can be restarted at the same address the app already
        // uses.
        int port = new URL(server.baseUrl()).getPort();
        server.stop();
        NewTicketActivity form = open(NewTicketActivity.class);
        ChatActivity chat = chat(ref);
        // Lets the form's and the chat's loads fail while the server is down, before anything is
        // typed.
        settle();
        type(form, R.id.Et_subject, "کیف پول");
        type(form, R.id.Et_message, "شارژ انجام نشد");
        form.findViewById(R.id.btn_submit).performClick();
        // A submit after a failed load must not leave the latest dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        server.start(port);
        type(chat, R.id.et_message, "کارت را دوباره ثبت کردم");
        chat.findViewById(R.id.button_send).performClick();
        // The reply succeeds once the server is back; settle() then lets the chat finish its
        // follow-up work before the dialog check.
        await(() -> messages() == 2);
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyReplyIsStopped() {
        String ref = openTicket("کارت", "کارت ثبت نمی شود");
        ChatActivity chat = chat(ref);
        await(() -> rows(chat, R.id.chat_recycle) == 1);
        chat.findViewById(R.id.button_send).performClick();
        // An empty message is stopped on the device with the Enter_message toast, and no
        // reply-ticket request is sent.
        assertEquals(context.getString(R.string.Enter_message), ShadowToast.getTextOfLatestToast());
        assertFalse(server.received().contains("reply-ticket"));
    }

    @Test
    public void closedTicketLocksTheInput() {
        String ref = openTicket("کارت", "کارت ثبت نمی شود");
        server.closeTicket(ref);
        ChatActivity chat = chat(ref);
        await(() -> rows(chat, R.id.chat_recycle) == 1);
        // A ticket closed on the server opens with both the text field and the send button
        // disabled.
        assertFalse(chat.findViewById(R.id.et_message).isEnabled());
        assertFalse(chat.findViewById(R.id.button_send).isEnabled());
    }

    /** Page 1 shows, and reaching its end brings the 11th item of page 2. */
    private void secondPageShows(Activity screen, int list) {
        // At least ten rows means page one is shown. Binding row index 9, its last row, must make
        // the list ask for page two, which brings the total to 11.
        await(() -> rows(screen, list) >= 10);
        row(screen, list, 9);
        await(() -> rows(screen, list) == 11);
    }

    @Test
    public void commentsShowWithTheirSecondPage() {
        // Eleven items: ten fill page one, so the eleventh can only come from page two.
        for (int i = 1; i <= 11; i++) server.addReview("نظر " + i, "کاربر " + i, "خوب بود", 4);
        secondPageShows(open(CommentsActivity.class), R.id.comment_list_recycler);
    }

    @Test
    public void notificationsShowWithTheirSecondPage() {
        for (int i = 1; i <= 11; i++) server.addNotification("اعلان " + i, "متن " + i, "", "", "");
        secondPageShows(open(NotificationListActivity.class), R.id.NotifRecycle);
    }

    @Test
    public void contactFormSendsATicket() {
        server.addPhone("021-88776655");
        // A social entry with a null first value still gives one child in frm_Social, alongside
        // the one phone row.
        server.addSocial(null, "https://t.me/pay98");
        ContactActivity form = open(ContactActivity.class);
        await(() -> ((LinearLayout) form.findViewById(R.id.frm_phoneNumber)).getChildCount() == 1);
        assertEquals(1, ((LinearLayout) form.findViewById(R.id.frm_Social)).getChildCount());

        type(form, R.id.Et_title, "پیشنهاد");
        type(form, R.id.Et_Message, "لطفا کارت هدیه اضافه کنید");
        form.findViewById(R.id.btn_send).performClick();
        // The form counts as sent once a DismissingMessageDialog shows; the server then holds a
        // ticket with the typed subject in department "other".
        await(() -> ShadowDialog.getLatestDialog() instanceof DismissingMessageDialog);
        assertEquals("پیشنهاد", account.tickets.get(0).get("subject"));
        assertEquals("other", account.tickets.get(0).get("department"));
    }
}

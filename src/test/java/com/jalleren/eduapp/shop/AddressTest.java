/*
 * Walks the signed-in user's address book from Mine through settings, then adds, edits and deletes
 * addresses, checking both the list rows and the records in the app's store. addressBook gives
 * each test its starting screen, and pickRegion fills the add form's region through a two-level
 * picker dialog. After the add or edit screen finishes, Shop.resume is called on the book before
 * its rows are read, so counts and order reflect what was saved. The seed holds two addresses, the
 * default one first.
 */
package com.jalleren.eduapp.shop;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.AddressAddActivity;
import com.jalleren.eduapp.activity.AddressListActivity;
import com.jalleren.eduapp.activity.AddressModifyActivity;
import com.jalleren.eduapp.activity.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.jalleren.eduapp.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The address book, adding, editing (made default) and deleting an address. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * A new TestApp per test, so each test starts from the seed's two addresses.
     */
    @Rule
    public final TestApp app = new TestApp();

    /** Home → Mine → 设置 → 收货地址. */
    private AddressListActivity addressBook() {
        // Signs in, opens Mine's settings entry, then the address entry; the returned screen is
        // the one every test works on.
        SettingActivity setting = app.fromMine(app.signedInHome(), R.id.mine_setting, SettingActivity.class);
        app.click(setting, R.id.ll_setting_address);
        return app.next(setting, AddressListActivity.class);
    }

    private static ListView list(AddressListActivity book) {
        return book.findViewById(R.id.address_list);
    }

    /** Picks the first city of the first province in the region picker's two lists. */
    private void pickRegion(AddressAddActivity add) {
        app.click(add, R.id.edit_region_layout);
        // Two levels, province then city: tapping row 0 of the first dialog must open the second,
        // which is why a dialog is asserted on each pass.
        for (int level = 0; level < 2; level++) {
            // If the picker never opens, this message points at the city list call the dialog
            // depends on.
            assertTrue("no region picker (its cities come from api/city/list)", TestApp.dialog() instanceof AlertDialog);
            ListView items = ((AlertDialog) TestApp.dialog()).getListView();
            Shop.clickRow(app, items, 0);
        }
    }

    @Test
    public void addressBookShowsTheDefaultFirst() {
        AddressListActivity book = addressBook();
        // Both seeded addresses are listed; the first test pins their order, and the edit test
        // relies on it.
        assertEquals(2, list(book).getAdapter().getCount());
        View first = Shop.row(list(book), 0);
        assertEquals("小明", text(first, R.id.receiving_name));
        assertEquals(View.VISIBLE, first.findViewById(R.id.default_flag).getVisibility());
        assertTrue(TestApp.rowTexts(Shop.row(list(book), 1)).contains("浦东新区世纪大道100号"));
    }

    @Test
    public void addedAddressJoinsTheBook() {
        AddressListActivity book = addressBook();
        // On the book, text_head_set opens the add form; on the modify screen the same id deletes.
        app.click(book, R.id.text_head_set);
        AddressAddActivity add = app.next(book, AddressAddActivity.class);
        // Focus is moved to each field before typing into it, as a user would, for name and phone.
        add.findViewById(R.id.edit_name).requestFocus();
        app.type(add, R.id.edit_name, "小红");
        add.findViewById(R.id.edit_phone).requestFocus();
        app.type(add, R.id.edit_phone, "13700000007");
        app.type(add, R.id.edit_address, "天河路8号");
        // The region is picked last; the assertion after it shows the picker wrote a region name
        // into the form.
        pickRegion(add);
        assertFalse(text(add, R.id.edit_region).isEmpty());
        app.click(add, R.id.btn_submit);
        // A successful submit closes the add screen; staying open would mean the form was refused.
        assertTrue(add.isFinishing());

        // The book is read only after it is resumed, since it sat behind the add screen while the
        // address was saved.
        Shop.resume(app, book);
        assertEquals(3, list(book).getAdapter().getCount());
        JSONObject added = app.store().find("addresses", "name", "小红");
        assertEquals("天河路8号", added.getString("address"));
        // A regionId above zero shows the picked region, not just its name, reached the stored
        // record.
        assertTrue(added.getIntValue("regionId") > 0);
    }

    @Test
    public void editedAddressMadeDefaultLeadsTheBook() {
        AddressListActivity book = addressBook();
        // performClick returns true only when a click listener ran, so this also checks the row's
        // edit control is wired.
        assertTrue(Shop.row(list(book), 1).findViewById(R.id.edit).performClick());
        AddressModifyActivity edit = app.next(book, AddressModifyActivity.class);
        assertEquals("小明妈妈", text(edit, R.id.edit_name));
        edit.findViewById(R.id.edit_address).requestFocus();
        app.type(edit, R.id.edit_address, "浦东新区世纪大道200号");
        // Toggles the default flag on the second address before saving.
        edit.findViewById(R.id.default_flag).performClick();
        app.click(edit, R.id.btn_submit);
        assertTrue(edit.isFinishing());

        Shop.resume(app, book);
        View first = Shop.row(list(book), 0);
        assertEquals("小明妈妈", text(first, R.id.receiving_name));
        assertEquals("浦东新区世纪大道200号", text(first, R.id.receiving_address));
        assertEquals(View.VISIBLE, first.findViewById(R.id.default_flag).getVisibility());
        // The record with id 1 loses defaultFlag once the other address is made default: only one
        // stays default.
        assertFalse(app.store().byId("addresses", 1).getBooleanValue("defaultFlag"));
        // The region was kept: its name too.
        assertTrue(first.findViewById(R.id.edit).performClick());
        // Reopening the new first row shows the region name kept through the edit.
        assertEquals("上海市", text(app.next(book, AddressModifyActivity.class), R.id.edit_region));
    }

    @Test
    public void deletedAddressLeavesTheBook() {
        AddressListActivity book = addressBook();
        assertTrue(Shop.row(list(book), 1).findViewById(R.id.edit).performClick());
        AddressModifyActivity edit = app.next(book, AddressModifyActivity.class);
        app.click(edit, R.id.text_head_set);
        // Deleting asks first; only confirming removes the address.
        app.clickText(TestApp.dialog(), "确定");
        assertTrue(edit.isFinishing());

        Shop.resume(app, book);
        assertEquals(1, list(book).getAdapter().getCount());
        // The store keeps one address for user "1", matching the one row left.
        List<JSONObject> left = app.store().where("addresses", "userId", "1");
        assertEquals(1, left.size());
    }
}

/*
 * Tests the read-only detail fields. Each field is built from JSON or constructor arguments and
 * bound with bindView into the view and host of a Fields form, then its shown text or the activity
 * a tap starts is checked. Started activities are read with
 * shadowOf(form.host).getNextStartedActivity. The cases cover money, checkbox, time with duration,
 * location, invoice, table, phone, person, picture, attachment, process and quotation-stage
 * fields, and a read-only field submitting nothing.
 */
package com.obnefen.volafox.ui.field.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.ProcessBean;
import com.obnefen.volafox.bean.ShowAttachmentBean;
import com.obnefen.volafox.ui.crm.order.BusinessProcessActivity;
import com.obnefen.volafox.ui.crm.quotation.option.QuotationPeriodActivity;
import com.obnefen.volafox.ui.field.activity.DownLoadFileActivity;
import com.obnefen.volafox.ui.field.activity.ShowBigImageActivity;
import com.obnefen.volafox.ui.mine.PersonDetailActivity;
import com.obnefen.volafox.ui.field.Fields;
import com.obnefen.volafox.ui.field.Screens;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * Runs under Robolectric so views, dialogs and started intents can be inspected.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailFieldsTest {

    /**
     * JUnit makes a new test instance per method, so each test gets its own form and host with no
     * started intents left from other tests.
     */
    private final Fields form = new Fields();

    /**
     * Binds the field into the form's layout and host and returns it with its own type so callers
     * can read its views.
     */
    private <T extends FieldBase> T show(T field) {
        field.bindView(form.form, form.host);
        return field;
    }

    /**
     * org.json accepts single quotes and unquoted keys, so the JSON in these tests can be written
     * inline.
     */
    private static JSONObject json(String text) throws Exception {
        return new JSONObject(text);
    }

    @Test
    public void valuesAreShownAsTheFormFieldsKeepThem() throws Exception {
        // The money value is expected exactly as given, with no reformatting.
        assertEquals("1,200", show(new DefaultField(json("{fieldType:'fieldMoney',displayName:'金额',fieldValue:'1,200'}")))
                .valueView.getText().toString());
        // Only options with isDefault:1 are shown, joined with no separator. A类 and C类 give A类C类,
        // and B类 is left out.
        assertEquals("A类C类", show(new CheckBoxField(json("{fieldType:'fieldCheckBox',displayName:'标签',fieldValue:"
                + "[{id:1,name:'A类',isDefault:1},{id:2,name:'B类'},{id:3,name:'C类',textColor:'#A5D6A7',isDefault:1}]}")))
                .valueView.getText().toString());
        // isCaculate 1 adds a duration line: 09:00 to 18:30 is 9小时30分钟 (9 hours 30 minutes). lat
        // and lng are not shown.
        assertEquals("2024-05-01 09:00 至 2024-05-01 18:30\n时长9小时30分钟", show(new TimeField(json(
                "{fieldType:'fieldTime',displayName:'时间',dateType:1,isCaculate:1,startTime:'2024-05-01 09:00',endTime:'2024-05-01 18:30'}")))
                .valueView.getText().toString());
        // provinces, mark and address are expected on separate lines in that order, and the
        // coordinates are not shown.
        assertEquals("浙江省-杭州市-西湖区\n文三路90号\n3楼", show(new LocationField(json("{fieldType:'fieldLocation',displayName:'地址',"
                + "fieldValue:{provinces:'浙江省-杭州市-西湖区',mark:'文三路90号',address:'3楼',lat:30.27,lng:120.13}}")))
                .valueView.getText().toString());
        // Only the entry with isDefault 1 is shown, as its title over its tax number. The entry
        // 旧抬头 is skipped.
        assertEquals("某某公司\n91330000", show(new InvoiceField(json("{fieldType:'fieldInvoice',displayName:'开票',"
                + "fieldValue:[{id:1,type:1,invoiceTitle:'旧抬头'},{id:2,type:1,invoiceTitle:'某某公司',taxNumber:'91330000',isDefault:1}]}")))
                .valueView.getText().toString());
        // A TextItemField takes its value after binding, through setValue.
        TextItemField time = show(new TextItemField("打卡时间", "", "更换了手机"));
        time.setValue("09:01");
        assertEquals("09:01", time.valueView.getText().toString());
    }

    @Test
    public void aTableShowsItsHeaderAndRows() throws Exception {
        // The first inner array is the header, so a header and two rows give three TableRows. Row
        // 2, cell 0 is 螺母.
        TableField table = show(new TableField(json("{fieldType:'fieldTable',displayName:'明细',fieldValue:[['品名','数量'],['螺丝','10'],['螺母','20']]}")));
        TableLayout grid = table.view.findViewById(R.id.table);
        assertEquals(3, grid.getChildCount());
        assertEquals("螺母", ((TextView) ((TableRow) grid.getChildAt(2)).getChildAt(0)).getText().toString());
    }

    @Test
    public void aTapOnPhoneNumbersOffersToCallTheChosenOne() throws Exception {
        // The comma-separated value gives a dialog listing 111 and 222. Clicking item 1 opens a
        // confirm dialog, and its positive button starts ACTION_DIAL with tel:222.
        PhoneField phone = show(new PhoneField(json("{fieldType:'fieldPhone',displayName:'电话',fieldValue:'111,222'}")));
        phone.view.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Screens.idle();
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        Intent dial = shadowOf(form.host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:222", dial.getDataString());
    }

    @Test
    public void peoplePicturesAndFilesOpenWhatTheyShow() throws Exception {
        // Each person row opens PersonDetailActivity with the person's id under
        // KEY_CONTACT_USER_ID.
        LinearLayout people = show(new PersonField(json("{fieldType:'fieldPerson',displayName:'参与人',fieldValue:[{id:'7',name:'赵六'}]}")))
                .view.findViewById(R.id.lin_list);
        people.getChildAt(0).performClick();
        Intent person = shadowOf(form.host).getNextStartedActivity();
        assertEquals(PersonDetailActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("7", person.getStringExtra("KEY_CONTACT_USER_ID"));

        RecyclerView pictures = show(new PictureField(json("{fieldType:'fieldPicture',displayName:'图片',fieldValue:[{url:'http://x/a.jpg'}]}")))
                .view.findViewById(R.id.recycle_picture);
        // The RecyclerView needs a measure and a layout pass before
        // findViewHolderForAdapterPosition returns a holder.
        pictures.measure(0, 0);
        pictures.layout(0, 0, 480, 200);
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_pic).performClick();
        Intent big = shadowOf(form.host).getNextStartedActivity();
        assertEquals(ShowBigImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals("http://x/a.jpg", big.getStringExtra("url"));

        LinearLayout files = show(new AttachmentField(json("{fieldType:'fieldAttachment',displayName:'附件',"
                + "fieldValue:[{key:'k1',name:'合同.pdf',suffix:'pdf',size:'2048'}]}"))).view.findViewById(R.id.lin_list);
        // A size of 2048 bytes is expected to show as 2KB.
        assertEquals("2KB", ((TextView) files.getChildAt(0).findViewById(R.id.tv_file_size)).getText().toString());
        files.getChildAt(0).performClick();
        Intent download = shadowOf(form.host).getNextStartedActivity();
        assertEquals(DownLoadFileActivity.class.getName(), download.getComponent().getClassName());
        // The attachment's key reaches DownLoadFileActivity inside the serializable DOWN_BEAN
        // extra.
        assertEquals("k1", ((ShowAttachmentBean) download.getSerializableExtra("DOWN_BEAN")).getKey());
    }

    @Test
    public void theProcessAndTheQuotationStageOpenTheirScreens() throws Exception {
        ProcessBean done = new ProcessBean();
        done.setName("签约");
        done.setStatus(2);
        // The tv_right tap passes 103 as BUSINESS_ID and "d1" as dataId to
        // BusinessProcessActivity.
        ProcessField process = show(new ProcessField("业务流程", Arrays.asList(done), 103, "d1"));
        process.view.findViewById(R.id.tv_right).performClick();
        Intent steps = shadowOf(form.host).getNextStartedActivity();
        assertEquals(BusinessProcessActivity.class.getName(), steps.getComponent().getClassName());
        assertEquals(103, steps.getIntExtra("BUSINESS_ID", 0));
        assertEquals("d1", steps.getStringExtra("dataId"));

        // The stage shows its fieldValue, and a tap opens QuotationPeriodActivity.
        QuotationPeriodField stage = show(new QuotationPeriodField(json("{fieldType:'fieldQuotationStage',displayName:'报价阶段',fieldValue:'议价',quotationId:'q5'}")));
        assertEquals("议价", stage.valueView.getText().toString());
        stage.view.performClick();
        assertEquals(QuotationPeriodActivity.class.getName(), shadowOf(form.host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReadOnlyFieldInAFormAddsNothing() throws Exception {
        FieldBase field = show(new DefaultField(json("{fieldType:'fieldText',fieldName:'name',displayName:'名称',fieldValue:'x'}")));
        // Even with a fieldName, a bound detail field adds no entries on submit.
        assertTrue(Fields.submit(field).isEmpty());
        // MODE_NO_TITLE hides the name view with GONE.
        field.setDisplayMode(FieldBase.MODE_NO_TITLE);
        assertEquals(android.view.View.GONE, field.nameView.getVisibility());
    }
}

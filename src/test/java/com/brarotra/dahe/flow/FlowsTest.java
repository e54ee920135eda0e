/*
 * Drives the flow screens end to end against the test server's stored state. Each test logs in,
 * opens an activity from an intent and walks it with the FlowScreens helpers: clicks, typing
 * through the text editor, and picking rows in dialogs. It then checks both what the screens show
 * and what server.state() now holds, such as instances, drafts and uploaded files. Several tests
 * first edit that state, for example emptying categories, adding form items or altering a draft,
 * so that the screens they open meet an edge case. Screens opened here are torn down by the
 * inherited @After.
 */
package com.brarotra.dahe.flow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.ApprovalDetailActivity;
import com.brarotra.dahe.MVP.Activity.FlowHome.FlowDraftBoxList.FlowDraftBoxListActivity;
import com.brarotra.dahe.MVP.Activity.FlowHome.FlowTypeList.FlowTypeListActivity;
import com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.PublishFormActivity;
import com.brarotra.dahe.MVP.Activity.Main.MainActivity;
import com.brarotra.dahe.R;
import com.brarotra.dahe.server.FlowApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9's jobs: the flow home, starting a flow from a form, drafts, related flows, the text editor. */
@Config(qualifiers = "w360dp-h1200dp")
public class FlowsTest extends FlowScreens {

    /**
     * Extras come as key, value pairs, as intent() reads them. Lookups by text work only once the
     * items are on screen, so this waits for the lv_form list to turn visible before returning the
     * form.
     */
    private static PublishFormActivity form(String... extras) {
        PublishFormActivity form = open(intent(PublishFormActivity.class, extras));
        waitUntil(() -> form.findViewById(R.id.lv_form).getVisibility() == View.VISIBLE);
        return form;
    }

    private static JsonArray consult(JsonObject data) {
        return data.getAsJsonArray("consult");
    }

    /**
     * Scans the consult items in order for the first whose "key" matches. It returns null both
     * when that item has no "value" and when no item matches, so callers cannot tell the two
     * apart. Every item scanned before a match must carry a "key".
     */
    private static String value(JsonArray consult, String key) {
        for (int i = 0; i < consult.size(); i++) {
            JsonObject item = consult.get(i).getAsJsonObject();
            if (key.equals(item.get("key").getAsString())) return item.has("value") ? item.get("value").getAsString() : null;
        }
        return null;
    }

    @Test
    public void flowHomeLeadsToTheCategoriesTheFormsAndADiagram() {
        loginAs("zhangwei");
        MainActivity main = open(intent(MainActivity.class));
        // Each button clicked below queues one started activity, and next() takes the oldest from
        // that queue. Checking next() right after every click therefore pairs each intent with the
        // button that asked for it.
        click(main.findViewById(R.id.tv_main_tab_flow));
        click(main.findViewById(R.id.bt_form_draftbox));
        assertEquals(FlowDraftBoxListActivity.class.getName(), next(main).getComponent().getClassName());
        click(main.findViewById(R.id.bt_form_relateddetail));
        // This target class is matched by the end of its name only.
        assertTrue(next(main).getComponent().getClassName().endsWith("SearchExaminationActivity"));
        click(main.findViewById(R.id.bt_form_publishform));
        Activity categories = open(next(main));
        waitUntil(() -> withText(categories, "财务类") != null);
        assertTrue(texts(categories).containsAll(Arrays.asList("流程", "行政类", "财务类")));
        click(withText(categories, "财务类"));
        Activity forms = open(next(categories));
        waitUntil(() -> withText(forms, "费用报销") != null);
        shot(forms, "flow-forms");
        assertEquals("财务类", ((android.widget.TextView) forms.findViewById(R.id.tv_title)).getText().toString());
        click(forms.findViewById(R.id.bt_flow_pic));
        Activity diagram = open(next(forms));
        View picture = diagram.findViewById(R.id.iv_flow_pic);
        // The diagram arrives asynchronously, so the centre pixel is polled until it has the
        // expected colour instead of being read once.
        waitUntil(() -> centre(picture) == 0xFF5C6BC0); // the definition's diagram
        click(picture);
        Intent viewer = next(diagram);
        // The picture viewer gets the diagram URL, and the URL names p2, the process that the
        // publish button below also passes on.
        assertTrue(viewer.getStringArrayListExtra("img_urls").get(0).contains("graphProcessDefinition?bpmProcessId=p2"));
        click(forms.findViewById(R.id.bt_publish));
        assertEquals("p2", next(forms).getStringExtra("bpmProcessId"));
        // The server state is edited while the categories screen stays open. The forms screen and
        // the grid opened afterwards are built from requests made after this edit.
        FlowApi.flow(server.state()).processes.removeIf(p -> p.category.equals("c1"));
        click(withText(categories, "行政类")); // a category with no forms: the reply has no data
        Activity none = open(next(categories));
        // dialog() returns the latest dialog shown, so the screen must have shown one while
        // loading. Waiting for it to close marks the reply as handled before the texts are read.
        waitUntil(() -> !dialog().isShowing());
        assertTrue(texts(none).containsAll(Arrays.asList("行政类", "暂无数据")));
        FlowApi.flow(server.state()).categories.clear();
        Activity noCategories = open(intent(FlowTypeListActivity.class));
        waitUntil(() -> !dialog().isShowing());
        assertEquals(0, ((android.widget.GridView) noCategories.findViewById(R.id.gv_flow_type)).getCount());
    }

    @Test
    public void aFormIsFilledItemByItemAndCommitted() {
        loginAs("zhangwei");
        PublishFormActivity form = form("bpmProcessId", "p1", "type", "0");
        View commit = form.findViewById(R.id.btn_commit);
        assertFalse(commit.isEnabled());
        click(form.findViewById(R.id.tv_flow_title));
        typeIn(form, "年假申请");
        click(withText(form, "请假类型"));
        choose("年假");
        // The dialog stays open across both choices, and btn_confirm closes it with every ticked
        // row.
        click(withText(form, "出行方式")); // more than one may be ticked
        choose("火车");
        choose("自驾");
        click(dialog().findViewById(R.id.btn_confirm));
        click(withText(form, "开始时间"));
        // Accepts the date picker's own preselected value.
        click(dialog().findViewById(R.id.tv_select));
        // Title, leave type, travel and start time are set, yet commit is still off. The next item
        // is the one that enables it.
        assertFalse(commit.isEnabled());
        click(withText(form, "请假事由"));
        typeIn(form, "陪家人出游");
        assertTrue(commit.isEnabled());
        click(withText(form, "附言"));
        typeIn(form, "请尽快审批");
        shot(form, "flow-form-filled");
        assertTrue(texts(form).containsAll(Arrays.asList("年假申请", "年假", "陪家人出游", "请尽快审批")));
        click(commit);
        waitUntil(form::isFinishing);
        assertEquals("发布成功", toast());
        FlowApi.Instance started = FlowApi.instances(server.state()).get(0);
        assertEquals("年假申请", started.subject);
        assertEquals("1", started.assignee); // 部门审批: 王建国
        assertEquals("陪家人出游", value(started.consult, "请假事由"));
        // Multiple choices are stored joined by commas, in the order they were ticked.
        assertEquals("火车,自驾", value(started.consult, "出行方式"));
        assertEquals("请尽快审批", started.postScript);
    }

    @Test
    public void anExpenseFormTakesPeopleAnAmountARowAndAPictureThenAsksForAHandler() throws Exception {
        loginAs("zhangwei");
        JsonArray items = FlowApi.flow(server.state()).processes.get(1).form;
        // deepCopy keeps item 5 unchanged while the copy gets its own key and is made optional.
        // The form then has two lists, each with a 项目 field.
        JsonObject lodging = items.get(5).getAsJsonObject().deepCopy(); // a second list, with its own 项目
        lodging.addProperty("key", "住宿明细");
        lodging.addProperty("required", "false");
        items.add(lodging);
        PublishFormActivity form = form("bpmProcessId", "p2", "type", "0");
        click(withText(form, "报销事由"));
        typeIn(form, "客户拜访");
        click(withText(form, "报销金额"));
        typeIn(form, "3050.5");
        // Typing 3050.5 shows the amount in Chinese capitals as soon as the editor closes.
        assertTrue(texts(form).contains("叁仟零伍拾元伍角整"));
        click(withText(form, "同行人员"));
        Intent picker = next(form);
        // The contact picker is told which screen to hand its result back to.
        assertEquals(PublishFormActivity.class.getName(), picker.getStringExtra("CLASS_TAG"));
        pickInContacts(picker, "李娜", "刘洋");
        click(withText(form, "附件"));
        Intent selector = next(form);
        // The image selector's reply is delivered directly, as a one-path list under
        // "selector_results".
        shadowOf(form).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selector_results", new ArrayList<>(Arrays.asList(picture(Color.GREEN).getPath()))));
        ViewGroup attachments = near(withText(form, "附件"), R.id.ll_attach);
        waitUntil(() -> attachments.getChildCount() == 1);
        View commit = form.findViewById(R.id.btn_commit);
        assertFalse(commit.isEnabled()); // 项目 is still empty
        assertEquals(View.VISIBLE, near(withText(form, "项目"), R.id.tv_importent).getVisibility());
        click(withText(form, "项目"));
        typeIn(form, "出租车");
        assertEquals(1, Collections.frequency(texts(form), "出租车")); // the other list's 项目 stays empty
        assertTrue(commit.isEnabled());
        click(withText(form, "类别"));
        choose("交通");
        // 添加 appends a second empty row, labelled 内容2.
        click(withText(form, "添加"));
        assertFalse(commit.isEnabled()); // 内容2 has no 项目
        click(near(withText(form, "内容2"), R.id.iv_image_delete));
        assertNull(withText(form, "内容2"));
        assertTrue(commit.isEnabled());
        shot(form, "flow-form-expense");
        click(commit);
        // A handler post is asked for instead of a person. The instance is stored by the time the
        // post screen opens, with post set and no assignee.
        assertEquals("财务审核岗", nextScreen().getStringExtra("postName"));
        FlowApi.Instance started = FlowApi.instances(server.state()).get(0);
        assertEquals("李娜,刘洋", value(started.consult, "同行人员"));
        assertEquals("叁仟零伍拾元伍角整", value(started.consult, "大写金额"));
        assertEquals("财务审核岗", started.post);
        assertNull(started.assignee);
    }

    @Test
    public void theFormRulesHoldBackTheCommit() {
        loginAs("zhangwei");
        JsonObject draft = FlowApi.drafts(server.state()).get(0).data;
        JsonObject invoice = consult(draft).get(4).getAsJsonObject();
        // First column of the first row of the list item at index 5.
        JsonObject column = draft.getAsJsonArray("consult").get(5).getAsJsonObject().getAsJsonArray("manifest")
                .get(0).getAsJsonObject().getAsJsonArray("columns").get(0).getAsJsonObject();
        // The cases run in order and change the same live draft cumulatively. "no invoice list"
        // removes the array that "no invoice" emptied, and "no title" refills the column that
        // "empty column" cleared. An empty attachment array blocks commit, while a missing one
        // does not.
        String[][] cases = {{"complete", "true"}, {"no invoice", "false"}, {"no invoice list", "true"},
                {"empty column", "false"}, {"no title", "false"}};
        for (String[] c : cases) {
            if (c[0].equals("no invoice")) invoice.add("fujian", new JsonArray());
            if (c[0].equals("no invoice list")) invoice.remove("fujian");
            if (c[0].equals("empty column")) column.addProperty("value", "");
            if (c[0].equals("no title")) {
                column.addProperty("value", "高铁票");
                consult(draft).get(0).getAsJsonObject().addProperty("value", "");
            }
            // Each case opens a new form, which loads draft CG0001 from the state edited above.
            PublishFormActivity form = form("bpmProcessId", "p2", "businessKey", "CG0001", "tag", "draft", "type", "1");
            // The case name is the assertion message, so a failure names the rule that broke.
            assertEquals(c[0], Boolean.parseBoolean(c[1]), form.findViewById(R.id.btn_commit).isEnabled());
        }
    }

    @Test
    public void draftsAreSavedListedReopenedAndDeleted() {
        loginAs("zhangwei");
        int stored = FlowApi.drafts(server.state()).size();
        // An unknown process id loads no form and only shows a toast, so saving afterwards stores
        // nothing and leaves the screen open.
        PublishFormActivity unknown = open(intent(PublishFormActivity.class, "bpmProcessId", "p9", "type", "0"));
        waitUntil(() -> "流程不存在".equals(toast()));
        click(unknown.findViewById(R.id.btn_save)); // no form to save
        assertFalse(unknown.isFinishing());
        assertEquals(stored, FlowApi.drafts(server.state()).size());
        PublishFormActivity form = form("bpmProcessId", "p1", "type", "0");
        click(form.findViewById(R.id.tv_flow_title));
        typeIn(form, "调休");
        click(form.findViewById(R.id.btn_save));
        waitUntil(form::isFinishing);
        assertEquals("保存草稿成功", toast());
        // The new draft is stored at index 0.
        assertEquals("调休", FlowApi.drafts(server.state()).get(0).data.get("taskInfoSubject").getAsString());
        FlowDraftBoxListActivity drafts = open(intent(FlowDraftBoxListActivity.class));
        // The list loads asynchronously; waiting for one stored draft's name shows that the rows
        // are in.
        waitUntil(() -> texts(drafts).contains("费用报销"));
        shot(drafts, "flow-drafts");
        assertTrue(texts(drafts).containsAll(Arrays.asList("草稿箱", "请假申请", "CG0001")));
        click(near(withText(drafts, "CG0001"), R.id.btn_change));
        PublishFormActivity reopened = open(next(drafts));
        waitUntil(() -> withText(reopened, "北京出差") != null);
        click(reopened.findViewById(R.id.ll_img_title));
        choose("确定");
        assertTrue(reopened.isFinishing());
        // The still-open drafts list refreshes by itself once the reopened draft is confirmed
        // away.
        waitUntil(() -> !texts(drafts).contains("CG0001"));
        assertEquals(1, FlowApi.drafts(server.state()).size());
        click(near(withText(drafts, "请假申请"), R.id.btn_delete));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("确认删除吗？"));
        choose("确定");
        // With no drafts left, the list shows its empty text.
        waitUntil(() -> texts(drafts).contains("暂无数据"));
        assertTrue(FlowApi.drafts(server.state()).isEmpty());
    }

    @Test
    public void anAttachmentIsAddedToAnItemWithNoneAndDeletedFromItsOwnRow() throws Exception {
        loginAs("zhangwei");
        PublishFormActivity draft = form("bpmProcessId", "p2", "businessKey", "CG0001", "tag", "draft", "type", "1");
        ViewGroup invoices = near(withText(draft, "附件"), R.id.ll_attach);
        // Draft CG0001 arrives with exactly one attachment on this item, and each attachment row
        // carries its own delete icon.
        assertEquals(1, invoices.getChildCount());
        assertTrue(draft.findViewById(R.id.btn_commit).isEnabled());
        click(invoices.findViewById(R.id.iv_image_delete));
        assertEquals(0, invoices.getChildCount());
        assertFalse(draft.findViewById(R.id.btn_commit).isEnabled()); // 发票 is required

        PublishFormActivity form = form("bpmProcessId", "p1", "type", "0");
        click(withText(form, "附件"));
        shadowOf(form).receiveResult(next(form), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selector_results", new ArrayList<>(Arrays.asList(picture(Color.BLUE).getPath()))));
        ViewGroup proofs = near(withText(form, "附件"), R.id.ll_attach);
        waitUntil(() -> proofs.getChildCount() == 1);
        click(form.findViewById(R.id.btn_save));
        waitUntil(form::isFinishing);
        // Item 7 of the saved draft's consult holds the uploaded picture's URL. The server keeps
        // the uploaded bytes under "OA" plus that URL.
        JsonObject proof = consult(FlowApi.drafts(server.state()).get(0).data).get(7).getAsJsonObject();
        String url = proof.getAsJsonArray("fujian").get(0).getAsJsonObject().get("imgUrl").getAsString();
        assertTrue(server.state().file("OA" + url).length > 0);
    }

    @Test
    public void aRelatedFlowIsPickedInTwoSteps() {
        loginAs("chenjing");
        PublishFormActivity form = form("bpmProcessId", "p2", "type", "0");
        click(withText(form, "关联流程"));
        Activity groups = open(next(form));
        waitUntil(() -> withText(groups, "请假申请") != null);
        click(withText(groups, "请假申请"));
        Activity flows = open(next(groups));
        waitUntil(() -> withText(flows, "请假申请-陈静") != null);
        shot(flows, "flow-related");
        // tap, unlike click, goes through touch dispatch, so the finish button is exercised as a
        // finger would press it.
        tap(flows.findViewById(R.id.tv_finish)); // nothing chosen yet
        assertFalse(flows.isFinishing());
        click(withText(flows, "请假申请-陈静"));
        tap(flows.findViewById(R.id.tv_finish));
        // Finishing the second step also closes the first, returning straight to the form.
        assertTrue(flows.isFinishing() && groups.isFinishing());
        assertTrue(texts(form).contains("请假申请-陈静"));
        // The second pass finishes without clicking the row, and the form still shows the linked
        // flow, so the earlier choice was carried into the picker.
        click(withText(form, "关联流程")); // opened again, the linked flow is ticked and kept
        Activity again = open(next(form));
        waitUntil(() -> withText(again, "请假申请") != null);
        click(withText(again, "请假申请"));
        Activity ticked = open(next(again));
        waitUntil(() -> withText(ticked, "请假申请-陈静") != null);
        tap(ticked.findViewById(R.id.tv_finish));
        assertTrue(texts(form).contains("请假申请-陈静"));
        click(form.findViewById(R.id.btn_save));
        waitUntil(form::isFinishing);
        // The saved draft keeps the linked flow as its instance id and definition id.
        JsonObject related = FlowApi.drafts(server.state()).get(0).data.getAsJsonArray("associateProcessInfo").get(0).getAsJsonObject();
        assertEquals("900", related.get("associateProcInstId").getAsString());
        assertEquals("leave:1:p1", related.get("associateProcDefId").getAsString());
    }

    @Test
    public void thePostscriptOfARunningFlowIsSavedFromTheTextEditor() {
        loginAs("chenjing");
        ApprovalDetailActivity detail = open(intent(ApprovalDetailActivity.class, "processInstId", "900", "type", "1"));
        waitUntil(() -> withText(detail, "家中有事") != null);
        click(withText(detail, "附言"));
        // Closing the editor saves the postscript to the running flow at once, without any
        // separate save button.
        typeIn(detail, "明天返岗");
        waitUntil(() -> "保存成功".equals(toast()));
        assertEquals("明天返岗", flow("900").postScript);
        assertTrue(texts(detail).contains("明天返岗"));
    }
}

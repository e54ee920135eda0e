/*
 * Drives the approval lists, a flow's detail form and its server-sent buttons, post-holder and
 * node pickers, and attachments under Robolectric, on a tall screen by default. Each test opens
 * screens by intent, taps labelled views, and then checks both what is displayed and the workflow
 * state in FlowApi's instances on server.state(), such as assignee, status, node and the history
 * entries. detail() opens a flow's detail screen and waits until its form and history have loaded.
 * Some tests edit the stored process definition before opening a screen, so that screen loads the
 * altered buttons or fields.
 */
package com.brarotra.dahe.flow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.brarotra.dahe.MVP.Activity.ExaminationApproval.ExaminationApprovalActivity;
import com.brarotra.dahe.MVP.Activity.ExaminationApproval.RollBack.RollbackActivity;
import com.brarotra.dahe.MVP.Activity.ExaminationApprovalDetail.ExaminationApprovalDetailActivity;
import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.ApprovalDetailActivity;
import com.brarotra.dahe.MVP.Activity.Pdf.PdfActivity;
import com.brarotra.dahe.MVP.Activity.SearchExamination.SearchExaminationActivity;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.R;
import com.brarotra.dahe.server.FlowApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10's jobs: approval lists, a task's form and its buttons, handlers for a post, attachments. */
@Config(qualifiers = "w360dp-h1200dp")
public class ApprovalsTest extends FlowScreens {

    /** A flow's detail opened from a list row ("0" 待我办, "1" 我发起, "2" 我已办). */
    private static ApprovalDetailActivity detail(String id, String type) {
        // The task id comes from the stored instance. The list type is passed both as type and as
        // listCategory.
        ApprovalDetailActivity detail = open(intent(ApprovalDetailActivity.class, "processInstId", id, "type", type,
                "taskId", flow(id).taskId, "listCategory", type));
        // Waiting for both the subject and the history heading means the form and its history have
        // both arrived.
        waitUntil(() -> texts(detail).contains(flow(id).subject) && texts(detail).contains("审批历史"));
        return detail;
    }

    /** Taps one of the buttons the server sent. */
    private static void button(Activity detail, String text) {
        // The search is limited to ll_bottom so that a form label or choice with the same text is
        // never tapped instead.
        click(withText(detail.findViewById(R.id.ll_bottom), text));
    }

    private static int rows(ListView list) {
        // The list carries header or footer views, so its adapter is a HeaderViewListAdapter.
        // Counting the wrapped adapter excludes those extra views.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static String last(FlowApi.Instance flow, String field) {
        // Reads a field of the newest history entry. It throws if the history is empty.
        return flow.history.get(flow.history.size() - 1).get(field);
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void theListsShowEachTabSearchAndLoadMore() {
        loginAs("admin");
        // The list already holds one pending flow, so adding eleven makes 12 rows: a first page of
        // 10, then 2 more after loading the next page.
        for (int i = 1; i <= 11; i++) {
            FlowApi.Instance in = new FlowApi.Instance();
            in.id = "80" + i;
            in.processId = "p1";
            in.starter = "2";
            in.subject = "调休申请-" + i;
            in.startTime = "2024-05-01 09:00";
            in.status = "审批中";
            in.assignee = "1";
            FlowApi.instances(server.state()).add(in);
        }
        SearchExaminationActivity lists = open(intent(SearchExaminationActivity.class));
        ListView list = lists.findViewById(R.id.lv_search);
        waitUntil(() -> rows(list) == 10);
        shot(lists, "approval-lists");
        offline(() -> loadMore(list)); // the network is down as the user first scrolls to the end
        waitUntil(() -> {
            // Twelve rows means the second page has arrived after the earlier offline attempt
            // failed.
            if (rows(list) == 12) return true;
            // the user scrolls to the end, and again if the screen's own reload came in between
            loadMore(list);
            return false;
        });
        ((EditText) lists.findViewById(R.id.et_search)).setText("陈静");
        // Advances the clock one second so the search, which is typed but not submitted, has time
        // to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        waitUntil(() -> rows(list) == 1);
        click(withText(lists, "请假申请-陈静"));
        // A row opened from the pending list passes type "0" to the detail screen.
        assertEquals("0", next(lists).getStringExtra("type"));
        click(withText(lists, "我发起"));
        // The second tab has no rows for this user and shows the empty text.
        waitUntil(() -> rows(list) == 0 && texts(lists).contains("暂无内容"));

        Activity approvals = open(intent(ExaminationApprovalActivity.class));
        ListView tab = approvals.findViewById(R.id.list_examination);
        waitUntil(() -> rows(tab) == 10);
        click(approvals.findViewById(R.id.ll_inform_me));
        waitUntil(() -> rows(tab) == 0);
        shot(approvals, "approval-tabs");
    }

    @Test
    public void anApproverFillsTheRequiredFieldAgreesAndTheFlowMovesOn() {
        loginAs("admin");
        // The controller is kept so the list can be paused and resumed later, which reloads it.
        ActivityController<SearchExaminationActivity> lists = controller(intent(SearchExaminationActivity.class));
        waitUntil(() -> withText(lists.get(), "请假申请-陈静") != null);
        click(withText(lists.get(), "请假申请-陈静"));
        ApprovalDetailActivity detail = open(next(lists.get()));
        waitUntil(() -> texts(detail).contains("审批历史"));
        shot(detail, "approval-detail");
        assertTrue(texts(detail).containsAll(Arrays.asList("待我办", "上一节点：填写申请", "下一节点：行政备案",
                "事假", "回老家办事", "陈静", "提交", "意见", "同意", "转办", "终止")));
        button(detail, "同意");
        // A required field that is blank blocks the action with a toast, and the assignee stays
        // unchanged.
        assertEquals("部门意见未填写", toast());
        assertEquals("1", flow("900").assignee);
        click(withText(detail, "部门意见"));
        choose("同意");
        button(detail, "同意");
        waitUntil(detail::isFinishing);
        assertEquals("成功", toast());
        FlowApi.Instance flow = flow("900");
        assertEquals("2", flow.assignee);
        assertEquals("同意", last(flow, "action"));
        assertEquals("同意", last(flow, "comment"));
        // Pause and resume make the list reload, and the finished flow has left the pending tab.
        lists.pause().resume();
        waitUntil(() -> withText(lists.get(), "请假申请-陈静") == null);
        click(withText(lists.get(), "我已办"));
        waitUntil(() -> withText(lists.get(), "请假申请-陈静") != null);

        loginAs("zhangwei");
        ApprovalDetailActivity filing = detail("900", "0");
        button(filing, "会签");
        // The co-signer picked in the contacts appears on the form and, after filing, in the
        // recorded action.
        pickInContacts(next(filing), "李娜");
        assertTrue(texts(filing).contains("李娜"));
        button(filing, "备案");
        waitUntil(filing::isFinishing);
        assertEquals("已完成", flow.status);
        assertEquals("同意（会签：李娜）", last(flow, "action"));
    }

    @Test
    public void aTaskIsHandedToAPostsPersonThenOnToTheNextNodesHandler() {
        loginAs("lina");
        ApprovalDetailActivity detail = detail("910", "0");
        button(detail, "转交负责人");
        Activity people = open(next(detail));
        waitUntil(() -> texts(people).contains("刘洋"));
        assertTrue(texts(people).containsAll(Arrays.asList("岗位:部门负责岗", "王建国")));
        click(people.findViewById(R.id.btn_confirm));
        // Confirming with no person chosen shows a toast and keeps the screen open.
        assertEquals("请选择负责人", toast());
        click(people.findViewById(R.id.iv_search));
        ((EditText) people.findViewById(R.id.et_search)).setText("刘");
        waitUntil(() -> !texts(people).contains("王建国"));
        click(withText(people, "刘洋"));
        // near() finds the checkbox in the same row as the name that was tapped.
        assertTrue(((CheckBox) near(withText(people, "刘洋"), R.id.cb_select)).isChecked());
        shot(people, "approval-people");
        click(people.findViewById(R.id.btn_confirm));
        waitUntil(() -> detail.isFinishing() && people.isFinishing());
        // The hand-over records the chosen person's id as the assignee and writes the action with
        // that person's name.
        assertEquals("4", flow("910").assignee);
        assertEquals("转交给刘洋", last(flow("910"), "action"));

        loginAs("liuyang");
        ApprovalDetailActivity next = detail("910", "0");
        button(next, "同意");
        Activity cashiers = open(nextScreen());
        waitUntil(() -> withText(cashiers, "赵磊") != null);
        click(withText(cashiers, "赵磊"));
        assertTrue(texts(cashiers).contains("您已选择 赵磊"));
        click(cashiers.findViewById(R.id.btn_confirm));
        waitUntil(next::isFinishing);
        assertEquals("成功", toast());
        assertEquals("6", flow("910").assignee);
        // Agreeing here moves the flow to node 2 and assigns it to the cashier chosen on the next
        // screen.
        assertEquals(2, flow("910").node);
    }

    @Test
    public void aFlowIsTransferredThenStoppedWithAReasonOrAfterConfirming() {
        loginAs("admin");
        ApprovalDetailActivity detail = detail("900", "0");
        click(withText(detail, "部门意见"));
        choose("不同意");
        button(detail, "转办");
        pickInContacts(next(detail), "张伟");
        waitUntil(detail::isFinishing);
        assertEquals("2", flow("900").assignee);
        assertEquals("转办给张伟", last(flow("900"), "action"));

        loginAs("zhangwei");
        ApprovalDetailActivity stop = detail("900", "0");
        click(withText(stop, "部门意见"));
        choose("不同意");
        button(stop, "终止");
        // Stopping the flow first asks for confirmation, then a reason is typed and saved as the
        // comment.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("确认终止吗？"));
        choose("确定");
        typeIn(stop, "材料不全");
        waitUntil(stop::isFinishing);
        assertEquals("已终止", flow("900").status);
        assertEquals("材料不全", last(flow("900"), "comment"));

        loginAs("lina");
        // Empties buttonValue on the hand-over button of the stored definition, so the opened
        // screen has no post name to look up people for.
        JsonObject assign = FlowApi.flow(server.state()).processes.get(1).nodes.get(1).buttons.get(1).getAsJsonObject();
        assign.addProperty("buttonValue", "");
        ApprovalDetailActivity cancel = detail("910", "0");
        button(cancel, "转交负责人");
        assertEquals("缺乏岗位名称", toast());
        // null means no screen was started after the toast.
        assertNull(next(cancel));
        // Here the stop needs only a confirmation before the flow ends.
        button(cancel, "终止");
        choose("确定");
        waitUntil(cancel::isFinishing);
        assertEquals("已终止", flow("910").status);
    }

    @Test
    @Config(shadows = ShadowPdfProcessor.class)
    public void attachmentsOpenAsPicturesOrDocumentsAndTheFlowChartShows() {
        loginAs("admin");
        ApprovalDetailActivity detail = detail("900", "0");
        click(withText(detail, "附件1"));
        // An image attachment opens with the base URL joined to its stored path.
        assertEquals(ConstantValue.BaseURL1 + "/upload/flow/proof.png", next(detail).getStringExtra("imgUrl"));
        click(withText(detail, "附件2"));
        PdfActivity pdf = open(next(detail));
        waitUntil(() -> "打开成功".equals(toast()));
        // The downloaded copy must have the same length as the served bytes.
        assertEquals(server.state().file("OA/upload/flow/guide.pdf").length, new File(Environment.getExternalStorageDirectory(), "download/guide.pdf").length());
        View pages = ((ViewGroup) ((ViewGroup) pdf.findViewById(R.id.mSuperFileView)).getChildAt(0)).getChildAt(0);
        assertEquals(1, ((ViewGroup) pages).getChildCount());
        server.state().putFile("OA/upload/flow/notes.txt", "notes".getBytes());
        // A file type the document viewer cannot open makes the screen finish after a toast.
        PdfActivity text = open(intent(PdfActivity.class, "docPath", ConstantValue.BaseURL1 + "/upload/flow/notes.txt"));
        waitUntil(text::isFinishing);
        assertEquals("暂不支持打开此类文件", toast());

        click(detail.findViewById(R.id.bt_flow_pic));
        View chart = detail.findViewById(R.id.iv_flow_pic);
        waitUntil(() -> centre(chart) == 0xFF43A047); // the instance's history diagram
        click(chart);
        assertTrue(next(detail).getStringArrayListExtra("img_urls").get(0).contains("graphHistoryProcessInstance?processInstId=900"));
        // A second detail screen is built from the same intent so it can be recreated without
        // affecting the first one.
        ActivityController<ApprovalDetailActivity> turned = controller(detail.getIntent());
        click(turned.get().findViewById(R.id.bt_flow_pic));
        turned.recreate(); // the device turns: the form tab shows, alone
        ViewGroup tabs = turned.get().findViewById(R.id.content_layout);
        waitUntil(() -> texts(tabs).contains("审批历史"));
        // After recreation, exactly one child of the content area is visible.
        assertEquals(1, visible(tabs));
    }

    private static int visible(ViewGroup parent) {
        int shown = 0;
        // Counts only children that are VISIBLE. Both INVISIBLE and GONE children are skipped.
        for (int i = 0; i < parent.getChildCount(); i++) if (parent.getChildAt(i).getVisibility() == View.VISIBLE) shown++;
        return shown;
    }

    @Test
    public void anApproversAttachmentIsAddedDeletedAndShownToChosenNodes() throws Exception {
        loginAs("lina");
        // Edits a field of the stored definition before the detail opens, so the screen starts
        // with the attachment added below.
        JsonObject field = FlowApi.flow(server.state()).processes.get(1).nodes.get(1).fields.get(1).getAsJsonObject();
        JsonArray preset = new JsonArray();
        preset.add(new JsonObject());
        preset.get(0).getAsJsonObject().addProperty("imgUrl", "/upload/flow/proof.png");
        field.add("fujian", preset); // an attachment the node's field starts with
        ApprovalDetailActivity detail = detail("910", "0");
        ViewGroup attachments = near(withText(detail, "附件"), R.id.ll_attach);
        click(attachments.findViewById(R.id.iv_image_delete));
        assertEquals(0, attachments.getChildCount());
        // Removing the preset means the next detail screen opens with no attachments.
        field.remove("fujian");
        ApprovalDetailActivity again = detail("910", "0");
        ViewGroup added = near(withText(again, "附件"), R.id.ll_attach);
        click(near(added, R.id.cil_attach));
        // Answers the image selector's request with one red picture's path, as if the user had
        // picked it.
        shadowOf(again).receiveResult(next(again), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selector_results", new ArrayList<>(Arrays.asList(picture(Color.RED).getPath()))));
        waitUntil(() -> added.getChildCount() == 1);
        click(added.findViewById(R.id.btn_power));
        Activity nodes = open(next(again));
        waitUntil(() -> texts(nodes).contains("出纳付款"));
        // Finish stays disabled until at least one node is chosen.
        assertFalse(nodes.findViewById(R.id.tv_finish).isEnabled());
        // ll_all chooses every node, and their names then show on the attachment joined by commas.
        click(nodes.findViewById(R.id.ll_all));
        shot(nodes, "approval-nodes");
        click(nodes.findViewById(R.id.tv_finish));
        assertTrue(texts(added).contains("填写报销单,财务审核,出纳付款"));
        button(again, "同意");
        Intent cashiers = nextScreen();
        JsonObject audit = flow("910").consult.get(flow("910").consult.size() - 1).getAsJsonObject();
        // The newest consult entry stores the chosen node ids, joined by commas, with the
        // attachment.
        assertEquals("m1,m2,m3", audit.getAsJsonArray("fujian").get(0).getAsJsonObject().get("nodeId").getAsString());
        // The next handler screen receives the next node's post name as postName.
        assertEquals("出纳岗", cashiers.getStringExtra("postName"));
    }

    @Test
    public void theWebApprovalPageAndTheUnusedScreensOpen() {
        loginAs("admin");
        // The full name is needed because another ApprovalDetailActivity with the same simple name
        // is imported above.
        Activity web = open(intent(com.brarotra.dahe.MVP.Activity.ExaminationApprovalDetail.ApprovalDetailActivity.class,
                "approve_id", "900", "type", "0"));
        WebView page = web.findViewById(R.id.web);
        // The web screen loads the approval page for the flow id passed as approve_id.
        waitUntil(() -> (ConstantValue.BaseURL1 + "/flow/approve.html?id=900").equals(shadowOf(page).getLastLoadedUrl()));
        assertTrue(texts(open(intent(RollbackActivity.class))).contains("请选择退回流程"));
        assertTrue(texts(open(intent(ExaminationApprovalDetailActivity.class))).contains("审批详情"));
    }
}

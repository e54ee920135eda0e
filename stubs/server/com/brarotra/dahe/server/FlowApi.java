package com.brarotra.dahe.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in office server: flows and approvals. Process definitions (seed "flow": categories, forms,
 * nodes with their handler or post, the fields and buttons of each approval node, the people of
 * each post), stored drafts ("flow_drafts") and process instances ("flow_instances"). Committing a
 * form starts an instance whose task goes to the next node's handler; completing a task records the
 * history and moves the instance on, or ends it.
 */
public class FlowApi {
    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** The seeded definitions. */
    public static class Flow {
        public List<Category> categories;
        public Map<String, List<String>> posts;
        public List<Process> processes;
    }

    public static class Category {
        public String id, name, pic;
    }

    public static class Process {
        public String id, category, name, key, defId;
        /** node 0 is the starter's; each later node has a handler (assignee) or a post to pick from */
        public List<Node> nodes;
        public JsonArray form;
    }

    public static class Node {
        public String id, name, assignee, post;
        /** items the handler fills in at this node, and the buttons offered there */
        public JsonArray fields, buttons;
    }

    public static class Draft {
        public String businessKey, processId, starter, createTime;
        public JsonObject data;
    }

    public static class Instance {
        public String id, processId, starter, subject, startTime, status, businessKey, postScript;
        /** the open task: its id, node, since when, and its handler (or the post a handler is picked from) */
        public String taskId, assignee, post, taskStart;
        public int node;
        public JsonArray consult, associate;
        public List<Map<String, String>> history = new ArrayList<>();
        public List<String> handled = new ArrayList<>();
    }

    public static Flow flow(State state) {
        return state.data("flow", Flow.class);
    }

    public static List<Draft> drafts(State state) {
        return state.data("flow_drafts", new TypeToken<List<Draft>>() {}.getType());
    }

    public static List<Instance> instances(State state) {
        return state.data("flow_instances", new TypeToken<List<Instance>>() {}.getType());
    }

    static void register(OfficeServer s) {
        String base = s.url() + "OA";
        s.route("rs/android/workspace/workspace-bpmProcessCategory", c -> categories(c, base));
        s.route("rs/android/workspace/workspace-bpmProcess", FlowApi::processes);
        s.route("rs/android/process/process-operation-viewStartForm", FlowApi::startForm);
        s.route("rs/android/process/process-operation-startProcessInstance", FlowApi::start);
        s.route("rs/android/workspace/workspace-listDrafts", FlowApi::listDrafts);
        s.route("rs/android/workspace/process-operation-removeDraft", FlowApi::removeDraft);
        s.route("rs/android/bpmRelation/getflowDefineId", FlowApi::definitions);
        s.route("rs/android/bpmRelation/getflowId", c -> related(c, base));
        s.route("rs/android/workspace/workspace-updateRemark", FlowApi::updateRemark);
        s.route("rs/android/workspace/processRelation-graphProcessDefinition", c -> image("files/flow-definition.png"));
        s.route("rs/android/workspace/processRelation-graphHistoryProcessInstance", c -> image("files/flow-history.png"));
        s.route("rs/android/workspace/workspace-processList", FlowApi::processList);
        s.route("rs/android/task/task-operation-viewTaskForm", c -> taskForm(c, base));
        s.route("rs/android/task/task-operation-completeTask", FlowApi::completeTask);
        s.route("rs/android/workspace/assigneeList", c -> assigneeList(c, base));
        s.route("rs/android/workspace/setAssigneeUserId", FlowApi::setAssignee);
        s.route("rs/android/workspace/bpm-node-list", FlowApi::nodeList);
        s.route("rs/android/task/viewform", FlowApi::webForm);
    }

    static Object categories(Call c, String base) throws Fail {
        c.user();
        List<Map<String, String>> rows = new ArrayList<>();
        for (Category cat : flow(c.state()).categories) {
            rows.add(map("processCategoryId", cat.id, "processCategoryName", cat.name, "processCategoryPic", base + "/" + cat.pic));
        }
        return rows.isEmpty() ? null : consult(rows); // none: the reply has no data section
    }

    /** All forms of a category, on one page; a category with none answers with no data section. */
    static Object processes(Call c) throws Fail {
        c.user();
        List<Map<String, String>> rows = new ArrayList<>();
        for (Process p : flow(c.state()).processes) {
            if (p.category.equals(c.param("processCategoryId"))) {
                rows.add(map("bpmProcessId", p.id, "processName", p.name));
            }
        }
        return rows.isEmpty() ? null : consult(rows);
    }

    /** A new start form (type "0"), or the user's draft (type "1" with businessKey). */
    static Object startForm(Call c) throws Fail {
        User user = c.user();
        Process p = process(c.state(), c.param("bpmProcessId"));
        JsonObject data;
        if ("1".equals(c.param("type"))) {
            data = draft(c.state(), user, c.param("businessKey")).data.deepCopy();
        } else {
            data = new JsonObject();
            data.addProperty("businessKey", "");
            data.addProperty("taskInfoSubject", p.name + "-" + user.name);
            data.addProperty("postScript", "");
            data.add("associateProcessInfo", new JsonArray());
            data.add("consult", p.form.deepCopy());
        }
        data.addProperty("bpmProcessId", p.id);
        data.addProperty("processDefId", p.defId);
        data.addProperty("previousNode", p.nodes.get(0).name);
        data.addProperty("nextNode", p.nodes.get(1).name);
        return data;
    }

    /** type "0" saves the form as a draft, "1" starts the process and hands the task on. */
    static Object start(Call c) throws Fail {
        User user = c.user();
        State state = c.state();
        JsonObject data = GSON.fromJson(c.param("data"), JsonObject.class);
        Process p = process(state, str(data, "bpmProcessId"));
        String businessKey = str(data, "businessKey");
        Draft draft = null;
        for (Draft d : drafts(state)) {
            if (d.businessKey.equals(businessKey) && d.starter.equals(user.id)) draft = d;
        }
        if ("0".equals(c.param("type"))) {
            if (draft == null) {
                draft = new Draft();
                draft.businessKey = "CG" + state.newId();
                draft.processId = p.id;
                draft.starter = user.id;
                drafts(state).add(0, draft);
            }
            data.addProperty("businessKey", draft.businessKey);
            draft.data = data;
            draft.createTime = now();
            c.message("保存草稿成功");
            return new LinkedHashMap<>();
        }
        JsonArray consult = data.getAsJsonArray("consult");
        checkRequired(consult);
        Instance in = new Instance();
        in.id = state.newId();
        in.processId = p.id;
        in.starter = user.id;
        in.subject = str(data, "taskInfoSubject").isEmpty() ? p.name : str(data, "taskInfoSubject");
        in.startTime = now();
        in.businessKey = businessKey.isEmpty() ? "LC" + in.id : businessKey;
        in.postScript = str(data, "postScript");
        in.associate = data.has("associateProcessInfo") && data.get("associateProcessInfo").isJsonArray()
                ? data.getAsJsonArray("associateProcessInfo") : new JsonArray();
        in.consult = readOnly(consult);
        in.status = "审批中";
        in.history.add(record(p.nodes.get(0).name, user, in.startTime, "提交", ""));
        instances(state).add(0, in);
        if (draft != null) drafts(state).remove(draft);
        c.message("发布成功");
        return toNode(state, in, p, 1);
    }

    static Object listDrafts(Call c) throws Fail {
        User user = c.user();
        List<Map<String, String>> rows = new ArrayList<>();
        for (Draft d : drafts(c.state())) {
            if (d.starter.equals(user.id)) {
                rows.add(map("processDefName", process(c.state(), d.processId).name, "businessKey", d.businessKey,
                        "createTime", d.createTime, "bpmProcessId", d.processId));
            }
        }
        return consult(page(c, rows));
    }

    static Object removeDraft(Call c) throws Fail {
        drafts(c.state()).remove(draft(c.state(), c.user(), c.param("businessKey")));
        c.message("删除成功");
        return new LinkedHashMap<>();
    }

    /** The process definitions a flow can be related to. */
    static Object definitions(Call c) throws Fail {
        c.user();
        List<Map<String, String>> rows = new ArrayList<>();
        for (Process p : flow(c.state()).processes) {
            rows.add(map("processDefKey", p.key, "processDefName", p.name));
        }
        return consult(rows);
    }

    /** The user's flows (started or handled) of one definition. */
    static Object related(Call c, String base) throws Fail {
        User user = c.user();
        State state = c.state();
        List<Map<String, String>> rows = new ArrayList<>();
        for (Instance in : instances(state)) {
            Process p = process(state, in.processId);
            if (p.key.equals(c.param("processDefKey")) && (in.starter.equals(user.id) || in.handled.contains(user.id))) {
                User starter = state.userById(in.starter);
                rows.add(map("processInstId", in.id, "presentationSubject", in.subject, "writerId", starter.id,
                        "draftUserName", starter.name, "draftUserPic", base + starter.head_img,
                        "startTime", in.startTime, "processDefId", p.defId));
            }
        }
        return consult(rows);
    }

    static Object updateRemark(Call c) throws Fail {
        c.user();
        instance(c.state(), c.param("processInstId")).postScript = c.param("postScript");
        c.message("保存成功");
        return new LinkedHashMap<>();
    }

    /** type "0" 待我办 (the user's open tasks), "1" 我发起, "2" 我已办; keyWord matches subject or starter. */
    static Object processList(Call c) throws Fail {
        User user = c.user();
        State state = c.state();
        String type = c.param("type");
        String keyWord = c.param("keyWord") == null ? "" : c.param("keyWord");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Instance in : instances(state)) {
            boolean mine = "0".equals(type) ? user.id.equals(in.assignee)
                    : "1".equals(type) ? in.starter.equals(user.id) : in.handled.contains(user.id);
            User starter = state.userById(in.starter);
            if (mine && (in.subject.contains(keyWord) || starter.name.contains(keyWord))) {
                // the list shows avatars under BaseURL (OA/cdn)
                if (state.file("OA/cdn" + starter.head_img) == null) {
                    state.putFile("OA/cdn" + starter.head_img, state.file("OA" + starter.head_img));
                }
                rows.add(map("userName", starter.name, "presentationSubject", in.subject, "startTime", in.startTime,
                        "processInstId", in.id, "status", in.status, "taskId", in.taskId == null ? "" : in.taskId,
                        "userPic", starter.head_img, "listCategory", type));
            }
        }
        return consult(page(c, rows));
    }

    /**
     * A flow's form. type "0": the user's open task, with the node's own fields and buttons; else
     * read only. The starter may change the postscript while the flow runs.
     */
    static Object taskForm(Call c, String base) throws Fail {
        User user = c.user();
        State state = c.state();
        Instance in = instance(state, c.param("processInstId"));
        Process p = process(state, in.processId);
        boolean task = "0".equals(c.param("type"));
        if (task && !user.id.equals(in.assignee)) throw new Fail("0001", "该任务已处理");
        JsonObject data = new JsonObject();
        data.addProperty("processInstId", in.id);
        data.addProperty("processDefId", p.defId);
        data.addProperty("taskId", in.taskId == null ? "" : in.taskId);
        data.addProperty("taskInfoSubject", in.subject);
        data.addProperty("previousNode", in.node > 0 ? p.nodes.get(in.node - 1).name : "");
        data.addProperty("nextNode", in.node + 1 < p.nodes.size() ? p.nodes.get(in.node + 1).name : "结束");
        data.addProperty("postScript", in.postScript);
        data.addProperty("postScriptState", in.starter.equals(user.id) && "审批中".equals(in.status) ? "1" : "0");
        data.addProperty("humanTaskComment", "");
        data.addProperty("humanTaskCommentStatus", task ? "0" : "1");
        data.add("associateProcessInfo", in.associate);
        JsonArray consult = in.consult.deepCopy();
        if (task) {
            Node node = p.nodes.get(in.node);
            if (node.fields != null) consult.addAll(node.fields.deepCopy());
            data.add("buttons", node.buttons);
        }
        data.add("consult", consult);
        List<Map<String, String>> history = new ArrayList<>();
        for (Map<String, String> r : in.history) {
            Map<String, String> row = new LinkedHashMap<>(r);
            row.put("assigneePic", base + row.get("assigneePic"));
            history.add(row);
        }
        data.add("historyRecords", GSON.toJsonTree(history));
        return data;
    }

    /**
     * The handler's button: "agree" moves the flow to its next node (buttonValue: people picked to
     * countersign), "stop" ends it (buttonValue: the reason), "transfer" hands the task to the first
     * person in buttonValue.
     */
    static Object completeTask(Call c) throws Fail {
        User user = c.user();
        State state = c.state();
        JsonObject data = GSON.fromJson(c.param("data"), JsonObject.class);
        Instance in = instance(state, str(data, "processInstId"));
        if (!user.id.equals(in.assignee) || !str(data, "taskId").equals(in.taskId)) throw new Fail("0001", "该任务已处理");
        Process p = process(state, in.processId);
        Node node = p.nodes.get(in.node);
        String button = str(data, "clickButton");
        String value = str(data, "buttonValue");
        String comment = str(data, "humanTaskComment");
        JsonArray consult = data.getAsJsonArray("consult");
        if (!in.handled.contains(user.id)) in.handled.add(user.id);
        if ("transfer".equals(button)) {
            User to = state.userById(value.split(",")[0]);
            if (to == null) throw new Fail("0001", "请选择转办人");
            in.history.add(record(node.name, user, in.taskStart, "转办给" + to.name, comment));
            in.assignee = to.id;
            in.taskId = state.newId();
            in.taskStart = now();
            return map("nextStep", "0", "taskId", in.taskId);
        }
        if ("stop".equals(button)) {
            in.history.add(record(node.name, user, in.taskStart, "终止", value.isEmpty() ? comment : value));
            in.status = "已终止";
            in.assignee = in.taskId = in.post = null;
            return map("nextStep", "0");
        }
        if (!"agree".equals(button)) throw new Fail("0001", "未知的操作");
        // the node's own fields are kept with the flow, read only from now on
        if (node.fields != null) {
            checkRequired(consult);
            for (JsonElement field : node.fields) {
                for (JsonElement item : consult) {
                    if (str(item.getAsJsonObject(), "uploadkey").equals(str(field.getAsJsonObject(), "uploadkey"))) {
                        item.getAsJsonObject().addProperty("readOnly", "true");
                        in.consult.add(item);
                    }
                }
            }
        }
        StringBuilder action = new StringBuilder("同意");
        if (!value.isEmpty()) {
            List<String> names = new ArrayList<>();
            for (String id : value.split(",")) {
                User u = state.userById(id);
                if (u != null) names.add(u.name);
            }
            action.append("（会签：").append(String.join(",", names)).append("）");
        }
        in.history.add(record(node.name, user, in.taskStart, action.toString(), comment));
        return toNode(state, in, p, in.node + 1);
    }

    /** The holders of a post, those whose name holds keyWord. */
    static Object assigneeList(Call c, String base) throws Fail {
        c.user();
        State state = c.state();
        String post = c.param("postName");
        String keyWord = c.param("keyWord") == null ? "" : c.param("keyWord");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String id : flow(state).posts.getOrDefault(post, new ArrayList<>())) {
            User u = state.userById(id);
            if (u.name.contains(keyWord)) {
                rows.add(map("assigneeId", u.id, "assigneeName", u.name, "assigneePic", base + u.head_img));
            }
        }
        Map<String, Object> data = consult(rows);
        data.put("postName", post);
        return data;
    }

    /** Gives the open task taskId to a holder of the post. */
    static Object setAssignee(Call c) throws Fail {
        User user = c.user();
        State state = c.state();
        String assignee = c.param("assigneeId");
        List<String> holders = flow(state).posts.getOrDefault(c.param("postName"), new ArrayList<>());
        for (Instance in : instances(state)) {
            if (in.taskId != null && in.taskId.equals(c.param("taskId")) && holders.contains(assignee)
                    && (user.id.equals(in.assignee) || in.assignee == null)) {
                if (in.assignee != null) {
                    in.history.add(record(process(state, in.processId).nodes.get(in.node).name, user,
                            in.taskStart, "转交给" + state.userById(assignee).name, ""));
                    if (!in.handled.contains(user.id)) in.handled.add(user.id);
                }
                in.assignee = assignee;
                in.post = null;
                c.message("提交处理人成功");
                return new LinkedHashMap<>();
            }
        }
        throw new Fail("0001", "该任务不能指定处理人");
    }

    static Object nodeList(Call c) throws Fail {
        c.user();
        for (Process p : flow(c.state()).processes) {
            if (p.defId.equals(c.param("processDefId"))) {
                List<Map<String, String>> rows = new ArrayList<>();
                for (Node n : p.nodes) rows.add(map("nodeId", n.id, "nodeName", n.name));
                return consult(rows);
            }
        }
        throw new Fail("0001", "流程不存在");
    }

    /** The web page of a flow (the old approval screen). */
    static Object webForm(Call c) throws Fail {
        c.user();
        return map("approve_url", "/flow/approve.html?id=" + instance(c.state(), c.param("approve_id")).id);
    }

    /** Opens the task of node index (one with a handler, or waiting for one picked from a post), or ends the flow. */
    private static Map<String, String> toNode(State state, Instance in, Process p, int index) {
        if (index >= p.nodes.size()) {
            in.status = "已完成";
            in.assignee = in.taskId = in.post = null;
            return map("nextStep", "0");
        }
        Node node = p.nodes.get(index);
        in.node = index;
        in.taskId = state.newId();
        in.taskStart = now();
        in.assignee = node.assignee;
        in.post = node.post;
        return node.post == null ? map("nextStep", "0", "taskId", in.taskId)
                : map("nextStep", "1", "postName", node.post, "taskId", in.taskId);
    }

    /** Required items need a value, a required fileupload an attachment, a required manifest its required columns. */
    private static void checkRequired(JsonArray consult) throws Fail {
        for (JsonElement e : consult) {
            JsonObject item = e.getAsJsonObject();
            if (!"true".equals(str(item, "required"))) continue;
            String type = str(item, "type");
            boolean empty;
            if ("fileupload".equals(type)) {
                empty = !item.has("fujian") || !item.get("fujian").isJsonArray() || item.getAsJsonArray("fujian").size() == 0;
            } else if ("manifest".equals(type)) {
                empty = false;
                for (JsonElement row : item.getAsJsonArray("manifest")) {
                    for (JsonElement col : row.getAsJsonObject().getAsJsonArray("columns")) {
                        empty |= "true".equals(str(col.getAsJsonObject(), "required")) && str(col.getAsJsonObject(), "value").isEmpty();
                    }
                }
            } else {
                empty = str(item, "value").isEmpty();
            }
            if (empty) throw new Fail("0001", str(item, "key") + "未填写");
        }
    }

    private static JsonArray readOnly(JsonArray consult) {
        JsonArray copy = consult.deepCopy();
        for (JsonElement e : copy) {
            e.getAsJsonObject().addProperty("readOnly", "true");
            JsonElement manifest = e.getAsJsonObject().get("manifest");
            if (manifest != null && manifest.isJsonArray()) {
                for (JsonElement row : manifest.getAsJsonArray()) {
                    for (JsonElement col : row.getAsJsonObject().getAsJsonArray("columns")) {
                        col.getAsJsonObject().addProperty("readOnly", "true");
                    }
                }
            }
        }
        return copy;
    }

    private static Map<String, String> record(String node, User user, String start, String action, String comment) {
        return map("nodeName", node, "assigneeName", user.name, "assigneePic", user.head_img,
                "startTime", start, "endTime", now(), "action", action, "comment", comment);
    }

    private static Process process(State state, String id) throws Fail {
        for (Process p : flow(state).processes) {
            if (p.id.equals(id)) return p;
        }
        throw new Fail("0001", "流程不存在");
    }

    private static Instance instance(State state, String id) throws Fail {
        for (Instance in : instances(state)) {
            if (in.id.equals(id)) return in;
        }
        throw new Fail("0001", "流程不存在");
    }

    private static Draft draft(State state, User user, String businessKey) throws Fail {
        for (Draft d : drafts(state)) {
            if (d.businessKey.equals(businessKey) && d.starter.equals(user.id)) return d;
        }
        throw new Fail("0001", "草稿不存在");
    }

    private static byte[] image(String resource) {
        try (InputStream in = FlowApi.class.getResourceAsStream(resource)) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The page of rows asked for (page from 1, pageSize rows). */
    private static List<Map<String, String>> page(Call c, List<Map<String, String>> rows) {
        int size = Integer.parseInt(c.param("pageSize"));
        int from = Math.min(rows.size(), (Integer.parseInt(c.param("page")) - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static Map<String, Object> consult(List<Map<String, String>> rows) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("consult", new ArrayList<>(rows));
        return data;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}

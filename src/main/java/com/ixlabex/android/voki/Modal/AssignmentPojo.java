/*
 * Models a two-level list for an expandable RecyclerView from the bignerdranch library. Each
 * AssignmentPojo is a parent row carrying a class name, and its nested Lesson objects are the
 * child rows. The library reads the children through getChildList, which returns the same list set
 * by setLessonArrayList, so that list must be set before the parent reaches an adapter. Lesson is
 * a flat holder of string fields plus a boolean selection flag, all filled through setters with no
 * parsing or validation. Nothing here copies or synchronizes data, so callers share and mutate the
 * same list and Lesson instances.
 */
package com.ixlabex.android.voki.Modal;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.List;

/**
 * The Parent type argument tells the expandable adapter that each child row is a Lesson; the
 * parent itself only holds a name and lesson references.
 */
public class AssignmentPojo implements Parent<AssignmentPojo.Lesson> {

    /**
     * The parent-level class name is separate from Lesson's own className field, and this code
     * never keeps the two in step.
     */
    private String className;

    /**
     * A single Lesson kept apart from the list; getChildList never reads it, so it never appears
     * as an expandable child.
     */
    Lesson lessons;
    /**
     * Child rows for this parent; it stays null until setLessonArrayList runs, and getChildList
     * passes that null on to its caller.
     */
    List<Lesson> lessonArrayList;

    /**
     * Returns null until setClassName has been called.
     */
    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Returns the standalone lesson, null unless setLessons was called; its value has no effect on
     * the child rows.
     */
    public Lesson getLessons() {
        return lessons;
    }

    public void setLessons(Lesson lessons) {
        this.lessons = lessons;
    }

    /**
     * Returns the live list, not a copy, so adding or removing items through it changes what the
     * expandable adapter sees on its next read.
     */
    public List<Lesson> getLessonArrayList() {
        return lessonArrayList;
    }

    /**
     * Accepts only an ArrayList and keeps the caller's reference, so later changes the caller
     * makes to that list show up as this parent's children; passing null leaves the parent with no
     * child list.
     */
    public void setLessonArrayList(ArrayList<Lesson> lessonArrayList) {
        this.lessonArrayList = lessonArrayList;
    }

    /**
     * Called by the expandable adapter to build child rows; it returns the same reference as
     * getLessonArrayList.
     */
    @Override
    public List<Lesson> getChildList() {
        return lessonArrayList;
    }

    /**
     * Constant false, so every parent starts collapsed and its lessons stay hidden until it is
     * expanded.
     */
    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    /**
     * Static nested, so a Lesson can be built without an AssignmentPojo instance, and it holds no
     * link back to the parent it is placed under.
     */
    public static class Lesson {

        /**
         * Every field below except the selection flag is a String, including ones named like
         * timestamps or flags such as unix_ts and has_assignment, so this class does no parsing or
         * comparison and callers must convert values themselves.
         */
        private String feedback_by;
        private String sceneOrPresenterId;
        private String lessonUrl;
        private String has_finish_dt;
        private String can_get_embed_code;
        private String voki_scene_id;
        private String feedback;
        private String statusCode;
        private String previewCall;
        private String timezone;
        private String finish_dt;
        private String lessonType;
        /**
         * This className belongs to the lesson and is independent of the enclosing
         * AssignmentPojo's className.
         */
        private String className;
        private String reviewername;
        private String slid;
        private String updated_dt;
        private String attachment_path;
        private String sl_attachment_name;
        private String status;
        private String sl_attachment_path;
        private String finish_time;
        private String label;
        private String show_assignment;
        private String cs;
        private String class_id;
        private String lessonName;
        private String assignment;
        private String has_assignment;
        private String lessonId;
        private String lessonDesc;
        private String isdelayed;
        private String unix_ts;
        private String thumb;
        private String finish_dt_full;
        /**
         * The only non-String field and the only one with an explicit default, so every new Lesson
         * starts unselected; it is also left out of toString.
         */
        private boolean is_Selected = false;

        /**
         * The getter keeps the field's is_ prefix, giving the doubled name isIs_Selected, which
         * callers must use as it stands.
         */
        public boolean isIs_Selected() {
            return is_Selected;
        }

        /**
         * Plain assignment with no listener or notification, so any view showing this flag keeps
         * its old state until something redraws it.
         */
        public void setIs_Selected(boolean is_Selected) {
            this.is_Selected = is_Selected;
        }

        /**
         * finish_dt_full, finish_dt and finish_time are stored separately; no setter here derives
         * one from another, so each must be set on its own.
         */
        public String getFinish_dt_full() {
            return finish_dt_full;
        }

        public void setFinish_dt_full(String finish_dt_full) {
            this.finish_dt_full = finish_dt_full;
        }

        public String getFeedback_by() {
            return feedback_by;
        }

        public void setFeedback_by(String feedback_by) {
            this.feedback_by = feedback_by;
        }

        public String getSceneOrPresenterId() {
            return sceneOrPresenterId;
        }

        public void setSceneOrPresenterId(String sceneOrPresenterId) {
            this.sceneOrPresenterId = sceneOrPresenterId;
        }

        public String getLessonUrl() {
            return lessonUrl;
        }

        public void setLessonUrl(String lessonUrl) {
            this.lessonUrl = lessonUrl;
        }

        public String getHas_finish_dt() {
            return has_finish_dt;
        }

        public void setHas_finish_dt(String has_finish_dt) {
            this.has_finish_dt = has_finish_dt;
        }

        public String getCan_get_embed_code() {
            return can_get_embed_code;
        }

        public void setCan_get_embed_code(String can_get_embed_code) {
            this.can_get_embed_code = can_get_embed_code;
        }

        public String getVoki_scene_id() {
            return voki_scene_id;
        }

        public void setVoki_scene_id(String voki_scene_id) {
            this.voki_scene_id = voki_scene_id;
        }

        public String getFeedback() {
            return feedback;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        /**
         * statusCode and status are distinct String fields, and this class keeps no relation
         * between them.
         */
        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getPreviewCall() {
            return previewCall;
        }

        public void setPreviewCall(String previewCall) {
            this.previewCall = previewCall;
        }

        public String getTimezone() {
            return timezone;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public String getFinish_dt() {
            return finish_dt;
        }

        public void setFinish_dt(String finish_dt) {
            this.finish_dt = finish_dt;
        }

        public String getLessonType() {
            return lessonType;
        }

        public void setLessonType(String lessonType) {
            this.lessonType = lessonType;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getReviewername() {
            return reviewername;
        }

        public void setReviewername(String reviewername) {
            this.reviewername = reviewername;
        }

        public String getSlid() {
            return slid;
        }

        public void setSlid(String slid) {
            this.slid = slid;
        }

        public String getUpdated_dt() {
            return updated_dt;
        }

        public void setUpdated_dt(String updated_dt) {
            this.updated_dt = updated_dt;
        }

        public String getAttachment_path() {
            return attachment_path;
        }

        public void setAttachment_path(String attachment_path) {
            this.attachment_path = attachment_path;
        }

        public String getSl_attachment_name() {
            return sl_attachment_name;
        }

        public void setSl_attachment_name(String sl_attachment_name) {
            this.sl_attachment_name = sl_attachment_name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSl_attachment_path() {
            return sl_attachment_path;
        }

        public void setSl_attachment_path(String sl_attachment_path) {
            this.sl_attachment_path = sl_attachment_path;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public void setFinish_time(String finish_time) {
            this.finish_time = finish_time;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getShow_assignment() {
            return show_assignment;
        }

        public void setShow_assignment(String show_assignment) {
            this.show_assignment = show_assignment;
        }

        public String getCs() {
            return cs;
        }

        public void setCs(String cs) {
            this.cs = cs;
        }

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public String getLessonName() {
            return lessonName;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public String getAssignment() {
            return assignment;
        }

        public void setAssignment(String assignment) {
            this.assignment = assignment;
        }

        public String getHas_assignment() {
            return has_assignment;
        }

        public void setHas_assignment(String has_assignment) {
            this.has_assignment = has_assignment;
        }

        /**
         * lessonId, slid and class_id are separate String values with no checks for null, blank or
         * duplicate input.
         */
        public String getLessonId() {
            return lessonId;
        }

        public void setLessonId(String lessonId) {
            this.lessonId = lessonId;
        }

        public String getLessonDesc() {
            return lessonDesc;
        }

        public void setLessonDesc(String lessonDesc) {
            this.lessonDesc = lessonDesc;
        }

        public String getIsdelayed() {
            return isdelayed;
        }

        public void setIsdelayed(String isdelayed) {
            this.isdelayed = isdelayed;
        }

        public String getUnix_ts() {
            return unix_ts;
        }

        public void setUnix_ts(String unix_ts) {
            this.unix_ts = unix_ts;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        /**
         * Concatenates every String field into one bracketed line labelled ClassPojo; is_Selected
         * is omitted, and any unset field prints as the word null.
         */
        @Override
        public String toString() {
            return "ClassPojo [feedback_by = " + feedback_by + ", sceneOrPresenterId = " + sceneOrPresenterId + ", lessonUrl = " + lessonUrl + ", has_finish_dt = " + has_finish_dt + ", can_get_embed_code = " + can_get_embed_code + ", voki_scene_id = " + voki_scene_id + ", feedback = " + feedback + ", statusCode = " + statusCode + ", previewCall = " + previewCall + ", timezone = " + timezone + ", finish_dt = " + finish_dt + ", lessonType = " + lessonType + ", className = " + className + ", reviewername = " + reviewername + ", slid = " + slid + ", updated_dt = " + updated_dt + ", attachment_path = " + attachment_path + ", sl_attachment_name = " + sl_attachment_name + ", status = " + status + ", sl_attachment_path = " + sl_attachment_path + ", finish_time = " + finish_time + ", label = " + label + ", show_assignment = " + show_assignment + ", cs = " + cs + ", class_id = " + class_id + ", lessonName = " + lessonName + ", assignment = " + assignment + ", has_assignment = " + has_assignment + ", lessonId = " + lessonId + ", lessonDesc = " + lessonDesc + ", isdelayed = " + isdelayed + ", unix_ts = " + unix_ts + ", thumb = " + thumb + "]";
        }
    }
}

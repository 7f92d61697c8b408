/*
 * Stores topic drafts in a local db4o file, opening and closing the database on each call so that
 * no handle stays open between calls. Drafts are matched on topic id and section id, with each
 * null treated as an empty string, so a new topic's draft has the empty topic id. The three
 * database methods are synchronized on the single instance, so two of them never have the file
 * open at once. removeDraft ignores the section and deletes every draft of the topic.
 */
package com.sina.sina973.bussiness.forum.topic;

import android.text.TextUtils;

import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sina973.returnmodel.MaozhuaForumDetailModel;

import java.util.List;

/**
 * Keeps the unsent draft of a topic: one per topic id (empty for a new topic) and section.
 */
public class TopicManager {

    private static final String DB_NAME = "topic_draft.db4o";
    private static final TopicManager instance = new TopicManager();

    public static TopicManager getInstance() {
        return instance;
    }

    /**
     * Maps null to "" so that a missing id and an empty one compare as equal.
     */
    private static String keyOf(String topicId) {
        return topicId == null ? "" : topicId;
    }

    /**
     * A draft without section info counts as section "", the same as a section whose id is null.
     */
    private static String sectionOf(MaozhuaForumDetailModel draft) {
        return draft.getSectionInfo() == null ? "" : keyOf(draft.getSectionInfo().getAbsId());
    }

    /**
     * The draft of the topic in the section, or null.
     */
    public synchronized MaozhuaForumDetailModel getDraft(final String topicId, final String sectionId) {
        Db4oDatabase db = new Db4oDatabase(DB_NAME);
        try {
            db.open();
            List<MaozhuaForumDetailModel> drafts = db.query(new Predicate<MaozhuaForumDetailModel>() {
                @Override
                public boolean match(MaozhuaForumDetailModel draft) {
                    // A null or empty sectionId matches a draft in any section; when several
                    // drafts match, the first one the query returns is used.
                    return keyOf(topicId).equals(keyOf(draft.getAbsId()))
                            && (TextUtils.isEmpty(sectionId) || keyOf(sectionId).equals(sectionOf(draft)));
                }
            });
            return drafts.isEmpty() ? null : drafts.get(0);
        } finally {
            // Runs even when the query throws, so the file is never left open.
            db.close();
        }
    }

    /**
     * Replaces the stored draft of the same topic and section.
     */
    public synchronized void saveDraft(final MaozhuaForumDetailModel draft) {
        Db4oDatabase db = new Db4oDatabase(DB_NAME);
        try {
            db.open();
            // A stored draft matches when both its topic id and its section equal the new draft's,
            // which lets saveOrReplace find the entry to replace.
            db.saveOrReplace(draft, new Predicate<MaozhuaForumDetailModel>() {
                @Override
                public boolean match(MaozhuaForumDetailModel stored) {
                    return keyOf(draft.getAbsId()).equals(keyOf(stored.getAbsId()))
                            && sectionOf(draft).equals(sectionOf(stored));
                }
            });
        } finally {
            db.close();
        }
    }

    public synchronized void removeDraft(final String topicId) {
        Db4oDatabase db = new Db4oDatabase(DB_NAME);
        try {
            db.open();
            db.delete(new Predicate<MaozhuaForumDetailModel>() {
                @Override
                public boolean match(MaozhuaForumDetailModel stored) {
                    // Only the topic id is compared, so the topic's drafts in every section are
                    // deleted.
                    return keyOf(topicId).equals(keyOf(stored.getAbsId()));
                }
            });
        } finally {
            db.close();
        }
    }

    /**
     * Same as removeDraft, and it takes the lock through that call.
     */
    public void clearDraft(String topicId) {
        removeDraft(topicId);
    }
}

package com.sina.sina973.fragment;

/**
 * "OK" on the warning shown before deleting an evaluation that earned points: deletes it the same
 * way as the plain confirmation. points is what the evaluation earned, for the warning's sake.
 */
class PointsDeleteConfirmListener extends DeleteConfirmListener {
    final int points;

    PointsDeleteConfirmListener(CommentDetailFragment fragment, int points) {
        super(fragment);
        this.points = points;
    }
}

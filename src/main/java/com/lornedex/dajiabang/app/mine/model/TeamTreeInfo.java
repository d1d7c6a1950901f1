/*
 * Holds counts of direct, other and total nodes with a list of TeamMemberItem entries, as a
 * mutable bean with plain accessors.
 */
package com.lornedex.dajiabang.app.mine.model;

import java.util.List;

public class TeamTreeInfo {

    private int directNodeCount;

    private int otherNodeCount;

    /**
     * totalNodeCount is set separately, not summed from the other two counts, and no count is tied
     * to nodeItems.size(), so all four must be set together to agree.
     */
    private int totalNodeCount;

    private List<TeamMemberItem> nodeItems;

    public int getDirectNodeCount() {
        return directNodeCount;
    }

    public void setDirectNodeCount(int directNodeCount) {
        this.directNodeCount = directNodeCount;
    }

    public int getOtherNodeCount() {
        return otherNodeCount;
    }

    public void setOtherNodeCount(int otherNodeCount) {
        this.otherNodeCount = otherNodeCount;
    }

    public int getTotalNodeCount() {
        return totalNodeCount;
    }

    public void setTotalNodeCount(int totalNodeCount) {
        this.totalNodeCount = totalNodeCount;
    }

    public List<TeamMemberItem> getNodeItems() {
        return nodeItems;
    }

    public void setNodeItems(List<TeamMemberItem> nodeItems) {
        this.nodeItems = nodeItems;
    }
}

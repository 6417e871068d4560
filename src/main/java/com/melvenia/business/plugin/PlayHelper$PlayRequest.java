/*
 * Mutable description of one play or authorization request, filled in by the PlayHelper start
 * methods and copied by startAuth. Its equality decides whether a work still counts as current,
 * because PlayWork.checkCurrentWork compares its request with PlayHelper.mCurrentRequest.
 */
package com.melvenia.business.plugin;

public class PlayHelper$PlayRequest
{
    public int channelId;
    public String opusId;
    public String contentId;
    public int quality;
    public boolean isFromBookMark = false;
    public String markValue="";
    boolean authOnly;
    boolean authForAd;
    boolean requestAuth;
    /**
     * 1 means play the next content, -1 the previous one, and 0 the given one; for 1 and -1,
     * PlayWork overwrites contentId with the neighbour's id before fetching.
     */
    int playForPrevOrNext = 0;

    public PlayHelper$PlayRequest()
    {
    }

    public PlayHelper$PlayRequest(PlayHelper$PlayRequest request)
    {
        channelId = request.channelId;
        opusId = request.opusId;
        contentId = request.contentId;
        quality = request.quality;
        authOnly = request.authOnly;
        requestAuth = request.requestAuth;
        isFromBookMark = request.isFromBookMark;
        markValue = request.markValue;
        authForAd = request.authForAd;
        playForPrevOrNext = request.playForPrevOrNext;
    }

    public boolean isPlayNext()
    {
        return playForPrevOrNext == 1;
    }

    public boolean isPlayPrev()
    {
        return playForPrevOrNext == -1;
    }

    public boolean isPlayCurrent()
    {
        return playForPrevOrNext == 0;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Covers the same five fields as equals, and 1231/1237 follow Boolean.hashCode. Example:
        // authOnly false, channelId 3, both ids null, quality 1 gives 1268, then 39311, 1218641,
        // 37777871 and finally 1171114002.
        result = prime * result + (authOnly ? 1231 : 1237);
        result = prime * result + channelId;
        result = prime * result + ((contentId == null) ? 0 : contentId.hashCode());
        result = prime * result + ((opusId == null) ? 0 : opusId.hashCode());
        result = prime * result + quality;
        return result;
    }

    /**
     * Bookmark fields, requestAuth, authForAd and playForPrevOrNext are ignored, so two requests
     * for the same content that differ only in those fields are treated as the same request.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PlayHelper$PlayRequest other = (PlayHelper$PlayRequest) obj;
        if (authOnly != other.authOnly)
            return false;
        if (channelId != other.channelId)
            return false;
        if (contentId == null) {
            if (other.contentId != null)
                return false;
        } else if (!contentId.equals(other.contentId))
            return false;
        if (opusId == null) {
            if (other.opusId != null)
                return false;
        } else if (!opusId.equals(other.opusId))
            return false;
        if (quality != other.quality)
            return false;
        return true;
    }


}

/*
 * Binds a comment-submission response: a jf_hint text and an info object holding an is_checked
 * value.
 */
package com.melvenia.android.model.bean.cartoon;

import com.melvenia.android.base.bean.BaseBean;

import org.codehaus.jackson.annotate.JsonProperty;

public class AddCommentResult extends BaseBean {
    
    @JsonProperty("jf_hint")
    public String jfHint;
    
    @JsonProperty("info")
    public CheckStatus info;
    
    /**
     * info is created up front with isChecked 0, so it is non-null even when the response has no
     * info key.
     */
    public AddCommentResult(){
        info = new CheckStatus();
    }

    public class CheckStatus {

        @JsonProperty("is_checked")
        public int isChecked;

        public CheckStatus(){
            isChecked = 0;
        }

    }
}

// Stand-in for the XUpdate SDK (not served here): only the members this app calls.
package com.xuexiang.xupdate;

import android.content.Context;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;

/**
 * Update run for one version: nothing is downloaded or installed here, the entity is only kept.
 */
public class UpdateManager {

    private final Context context;
    private final boolean supportBackgroundUpdate;
    private final PromptEntity promptEntity;
    private UpdateEntity updateEntity;

    private UpdateManager(Builder builder) {
        this.context = builder.context;
        this.supportBackgroundUpdate = builder.supportBackgroundUpdate;
        this.promptEntity = builder.promptEntity;
    }

    public void update(UpdateEntity updateEntity) {
        this.updateEntity = updateEntity;
    }

    public static class Builder {
        private final Context context;
        private boolean supportBackgroundUpdate;
        private PromptEntity promptEntity;

        Builder(Context context) {
            this.context = context;
        }

        public Builder supportBackgroundUpdate(boolean supportBackgroundUpdate) {
            this.supportBackgroundUpdate = supportBackgroundUpdate;
            return this;
        }

        public Builder promptStyle(PromptEntity promptEntity) {
            this.promptEntity = promptEntity;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }
    }
}

package app.livedata;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import app.premium.CallbackDispatcher;

import com.weldetra.android.baby.storage.db.BabyLog;
import com.weldetra.android.prime.utils.RXUtils;
import com.google.android.exoplayer2.upstream.cache.ContentMetadata;
import com.google.android.exoplayer2.upstream.cache.DefaultContentMetadata;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.nio.ByteBuffer;
import java.util.List;

import rx.Observable;

import timber.log.Timber;

/**
 * Static helpers, plus a registrar processor and a deferred handler.
 */
public final class BabyUtils implements Deferred.DeferredHandler, ComponentRegistrarProcessor {
    public static BabyLog createBabyLog(String key, float value) {
        BabyLog babyLog = new BabyLog();
        babyLog.setKey(key);
        babyLog.setValFloat(value);
        return babyLog;
    }

    public static Object rxCall(Observable observable, Observable observable2) {
        // fails fast when observable is null
        observable.getClass();
        return RXUtils.applySchedulers().call(observable2);
    }

    public static long readContentLength(ContentMetadata contentMetadata) {
        // "exo_len" is read as an 8-byte big-endian long, ByteBuffer's default order. -1 means no
        // length is stored.
        return ContentMetadata.getContentLength(contentMetadata);
    }

    /**
     * Logs message and args through forest.d. The returned builder holds only str.
     */
    public static StringBuilder debugBuilder(Timber.Forest forest, String message, Object[] args, String str) {
        forest.d(message, args);
        return new StringBuilder(str);
    }

    public static void addSpacer(float height, Modifier.Companion companion, Composer composer, int i) {
        // height is in dp. For example, 8f gives a spacer 8 dp tall.
        // Dp is an inline class over float: Modifier.height takes the dp value as a float under its
        // JVM name, which Java source can only reach by reflection.
        Modifier modifier;
        try {
            modifier = (Modifier) SizeKt.class.getMethod("height-3ABfNKs", Modifier.class, float.class)
                .invoke(null, companion, height);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        SpacerKt.Spacer(modifier, composer, i);
    }

    @Override
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        // Returns the registrar's components unchanged.
        return componentRegistrar.getComponents();
    }

    /**
     * The provider is ignored, so this has no effect.
     */
    @Override
    public void handle(Provider provider) {
    }
}

/*
 * Acts as a multi-purpose holder whose kind field picks the role it plays: a drag-and-swipe helper
 * for the archive list, a consent-form loader and presenter, an alert-dialog builder, a growable
 * char or long buffer, a varint reader, a block encoder, a line-hashing encoder, a lazy codec list
 * or a callback target. The constructors set kind, put a role-specific object in data and a
 * role-specific integer in count, and most instance methods cast data to the type their role
 * expects, so calling a method of another role throws ClassCastException. Static fields hold
 * consent and ad state shared by all instances: refreshConsent decides whether to start a consent
 * load, onConsentLoaded stores the status or retries, and handleConsentResult shows a pending form
 * or unbinds a remote service.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.JsonWriter;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.common.util.concurrent.ListenableFuture;
import com.braratro.calc.Archive;
import com.braratro.calc.ArchiveItemHolder;
import com.braratro.calc.MyApp;
import com.braratro.calc.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.Executor;

public final class DataHolder implements HostCallback, ViewHolderCallback, ResultCallback2, ItemCallback, CallableHolder, ReadableSource, ListenerSource {
    // the meaning of count and data depends on kind
    public int count;
    /**
     * Role-specific payload: an Archive for kind 0, a ConsentStore for kind 1, a DialogParams for
     * kind 2, a long[] for kind 13, the four-int key for kind 10 and a HashEncoder for other kinds
     * built by the (int, int) constructor.
     */
    public Object data;
    /**
     * Only the constructors, toString, onFailure and onResult branch on kind; every other method
     * assumes the caller built the matching kind.
     */
    public int kind;

    /**
     * count starts at -1 as a marker, so computeScrollDelta loads the maximum drag scroll speed
     * from resources on first use.
     */
    public DataHolder(Archive archive) {
        kind = 0;
        data = archive;
        count = -1;
    }

    /**
     * count stays 0 here and becomes the retry counter in onConsentLoaded.
     */
    public DataHolder(MyApp app) {
        kind = 1;
        this.data = (ConsentStore) ((CachedProvider) ConnectionPool.forActivity(app).consentInfo).get();
    }

    /**
     * Takes the object first and count second, unlike the (int, Object, int) constructor, which
     * takes them the other way round.
     */
    public DataHolder(Object obj, int i, int i2) {
        kind = i2;
        this.data = obj;
        this.count = i;
    }

    /**
     * The three flags are reduced to count 1 if any of them is set, else 0; data stays null.
     */
    public DataHolder(boolean z, boolean z2, boolean z3) {
        kind = 19;
        count = (z || z2 || z3) ? 1 : 0;
    }

    public DataHolder(int i, byte b) {
        kind = i;
        switch (this.kind) {
            case 8: {
                // Only kind 8 gets a buffer; readVarint uses its data array as scratch space for
                // up to eight bytes.
                this.data = new ParsableBytes(8);
            } break;
        }
    }

    public DataHolder(Context context) {
        this(context, 0);
    }

    /**
     * The builder, themed by i, is wrapped once and stored in both data and params, so the setters
     * and buildDialog work on the same DialogParams; count keeps the theme id.
     */
    public DataHolder(Context context, int i) {
        kind = 2;
        data = params = new DialogParams(new AlertDialog.Builder(context, i));
        count = i;
    }

    public DataHolder(int i, int i3) {
        kind = i3;
        switch (kind) {
            case 13: {
                // Kind 13 starts with capacity i and count 0; appendZero, appendLongs and getLong
                // grow and read this array.
                data = new long[i];
            } break;
            default: {
                data = new HashEncoder(5);
                // For the hashing role, count is the initial priority-queue capacity and the limit
                // passed to HashUtil.offer in hashLines.
                count = i;
            }
        }
    }

    public DataHolder(int i, Object obj, int i2) {
        kind = i2;
        this.count = i;
        this.data = obj;
    }

    public DataHolder(int i, int i3, int[] values) {
        kind = i3;
        switch (kind) {
            case 10: {
                int m = values.length;
                // Kind 10 needs exactly four key words, because encodeBlock indexes the key with
                // two-bit values from 0 to 3; any other length throws IllegalArgumentException
                // that carries the length.
                if (m == 4) {
                    this.count = i;
                    this.data = values;
                } else {
                    throw new IllegalArgumentException(new StringBuilder(ResultMapper.capacity(m, 44))
                            .append(Text.get("")).append(m).append(Text.get("")).toString());
                }
            } break;
            default: {
                this.count = i;
                IntArrayHolder holder;
                if (values != null) {
                    // The array is copied, so later writes to the caller's array don't reach the
                    // holder; a null array becomes the shared IntArrayHolder.EMPTY.
                    int[] copyOf = Arrays.copyOf(values, values.length);
                    holder = new IntArrayHolder(copyOf, copyOf.length);
                } else {
                    holder = IntArrayHolder.EMPTY;
                }
                this.data = holder;
            }
        }
    }

    public DataHolder(Source source, int i) {
        kind = 7;
        // A null source is rejected before it is stored.
        NullChecks.checkNotNull(source);
        data = source;
        count = i;
    }

    /**
     * Logs the request time, builds a form loader from the activity's components and loads it, so
     * success reaches a ResultHandler and failure reaches an ErrorHandler3, both tied to this
     * holder.
     */
    public void loadConsentForm(HostActivity activity) {
        ResultHandler resultHandler = new ResultHandler(this, 1, activity);
        ErrorHandler3 errorHandler = new ErrorHandler3(this, activity, 4, false);

        ConnectionPool componentsHolder = ConnectionPool.forActivity(activity);
        ((Queue) ((RequestLog) ((CachedProvider) componentsHolder.history).get()).timestamps.get()).add(System.currentTimeMillis());
        ConsentFormFactory0 formFactory = (ConsentFormFactory0) ((CachedProvider) componentsHolder.formFactory).get();
        MainThread.check();
        FormBuilder formBuilder = (FormBuilder) formFactory.builderRef.get();
        if (formBuilder == null) {
            // Without a form builder, error code 3 goes to the error handler and nothing is
            // loaded.
            errorHandler.onError(new FormError(3, "No available form can be built.").build());
            return;
        }
        ConnectionPool components = ((ComponentsHolder) formFactory.componentsProvider.get()).components;
        Holder2 contextHolder = (Holder2) components.context;
        CachedProvider contextProvider = CachedProvider.of(new ComponentsHolder(22, contextHolder));
        Holder2 formHolder = new Holder2(formBuilder);
        // The Cache goes into the Snapshot empty and only gets its delegate further down, which
        // lets the snapshot and the loader factory refer to each other: the factory holds the
        // refresh callback, that callback holds the snapshot, and the snapshot holds this cache.
        Cache cache = new Cache();
        contextHolder = (Holder2) components.context;
        CachedProvider appProvider = (CachedProvider) components.appProvider;
        Provider2 loaderProvider = (Provider2) components.loader;
        CachedProvider executorProvider = (CachedProvider) components.executor;
        Snapshot snapshot = new Snapshot(contextHolder, contextProvider, appProvider, loaderProvider, cache, executorProvider);
        TaskCallback settingsRefreshExecutor = new TaskCallback(contextProvider, 16, snapshot);
        CachedProvider infoProvider = (CachedProvider) components.infoProvider;
        CachedProvider historyProvider = (CachedProvider) components.history;

        CachedProvider loaderFactory = CachedProvider.of(new Builder2(contextHolder, infoProvider, contextProvider, executorProvider, formHolder, settingsRefreshExecutor, historyProvider));

        // The delegate is set once and the loader is resolved through it; if a delegate were
        // already present, Logger2.fail is called and nothing loads.
        if (cache.delegate == null) {
            cache.delegate = loaderFactory;
            FormLoader result = (FormLoader) cache.get();
            result.load(resultHandler, errorHandler);
            return;
        }
        Logger2.fail();
    }

    /**
     * Reports to the callback through PostTask codes posted to the main thread: 0 when there is no
     * consent store, 2 when the stored status is 2, 3 when no loaded form exists and 1 when the
     * store holds no form and the status is not 2; only in that last case may a retry request
     * start.
     */
    public void showConsentForm(HostActivity activity) {
        ConsentCallback callback = new ConsentCallback(this, activity);
        ConsentFormFactory0 formFactory = (ConsentFormFactory0) ((CachedProvider) ConnectionPool.forActivity(activity).formFactory).get();
        MainThread.check();
        ConsentStore infoHolder = (ConsentStore) ((CachedProvider) ConnectionPool.forActivity(activity).consentInfo).get();
        if (infoHolder == null) {
            MainThread.handler.post(new PostTask(callback, 0));
            return;
        }
        if (infoHolder.formHolder.formRef.get() != null || infoHolder.getConsentStatus() == 2) {
            if (infoHolder.getConsentStatus() == 2) {
                MainThread.handler.post(new PostTask(callback, 2));
                return;
            }
            FormLoader loader = (FormLoader) formFactory.loadedForm.get();
            if (loader == null) {
                MainThread.handler.post(new PostTask(callback, 3));
                return;
            }
            // After the form is shown, a DispatchRunnable with code 23 runs on the factory's
            // executor.
            loader.show(activity, callback);
            formFactory.executor.execute(new DispatchRunnable(23, formFactory));
            return;
        }
        // Code 1 is posted before the retry is queued, so the callback hears of it first.
        MainThread.handler.post(new PostTask(callback, 1));
        if (infoHolder.consentInfoUpdateHasBeenCalled()) {
            boolean inProgress;
            // The flag is read under the store's lock and set before the task is queued, so a
            // second call made while the fetch runs goes to the warning instead.
            synchronized (infoHolder.lock) {
                inProgress = infoHolder.retryInProgress;
            }
            if (!inProgress) {
                infoHolder.setRetryInProgress(true);

                ConnectionPool components = infoHolder.pool;
                ConsentStatusCallback requestParams = infoHolder.parameters;
                SuccessCallback successCallback = new SuccessCallback(9, infoHolder);
                FailureCallback failureCallback = new FailureCallback(infoHolder);
                ConsentRequestTask fetchTask = new ConsentRequestTask(components, activity, requestParams, successCallback, failureCallback, 9, false);
                ((Executor) components.executor).execute(fetchTask);
                return;
            }
        }
        // Reached when no consent update has been made yet or a retry is already running.
        Log.w("UserMessagingPlatform", "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + infoHolder.consentInfoUpdateHasBeenCalled() + ", retryRequestIsInProgress=" + infoHolder.retryRequestIsInProgress());
    }

    /**
     * skipCount and nextAllowedTime are saved under the preference keys "skip" and "4". While
     * skipCount is positive and the deadline has not passed, a decrementing call either clears it
     * by chance or lowers it by one. For example, with skipCount 4, (int)(4 * random) is 0 about
     * one time in four, which clears it; otherwise it becomes 3. Once the deadline passes,
     * skipCount resets and a new 12-hour window starts. A consent load only starts when skipCount
     * ends at 0.
     */
    public static void refreshConsent(boolean decrement) {
        if (skipCount > 0) {
            long currentTime = SystemClock.elapsedRealtime();
            // The deadline is compared by the sign of the difference: a negative value means it
            // has not arrived yet.
            if (currentTime - nextAllowedTime < 0) {
                if (decrement) {
                    if ((int) (skipCount * Math.random()) == 0) {
                        skipCount = 0;
                    } else {
                        skipCount--;
                    }
                    MyApp.startPrefs.edit().putInt("skip", skipCount).apply();
                }
            } else {
                skipCount = 0;
                nextAllowedTime = currentTime + 43200000; // 12 hours
                MyApp.startPrefs.edit().putInt("skip", 0).putLong("4", nextAllowedTime).apply();
            }
        }
        if (skipCount != 0) return;

        MyApp app = MyApp.instance;
        // The request holder is built once, lazily, and reused for every later load.
        if (requestHolder == null) {
            requestHolder = new RequestHolder(new ConsentParams(0));
        }
        ConsentLoader.load(app, "", requestHolder, new LoadCallback());
    }

    /**
     * Returns true only when there is neither a pending form nor a remote service; every other
     * path returns false.
     */
    public static boolean handleConsentResult(HostActivity activity) {
        if (pendingForm != null) {
            // The pending form is shown through the shared current holder and then cleared, so it
            // is shown only once.
            current.showConsentForm(activity);
            pendingForm = null;
        } else {
            if (remoteService == null) return true;
            // The service is only detached when remote calls are enabled and either the SDK level
            // is below 24 or no consent form is available; otherwise it stays bound.
            if (remoteCallEnabled && (MyApp.sdkInt < 24 || !ConsentState.consentFormAvailable(activity))) {
                RemoteService service = remoteService;
                NullCallback callback = new NullCallback();
                try {
                    RemoteBinder binder = service.binder;
                    if (binder != null) {
                        // The callback is replaced with a wrapped NullCallback before unbinding; a
                        // RemoteException is only logged, and the unbind still happens.
                        binder.setCallback(new CallbackWrapper(callback));
                    }
                } catch (RemoteException e) {
                    Bytes.warn("#007 Could not call remote method.", e);
                }
                remoteService.unbind(activity);
                remoteService = null;
            }
        }
        return false;
    }

    /**
     * i is the used length and i2 the number of chars to add. The buffer grows when its length is
     * at most i + i2, to the larger of 2 * i and i + i2. For example, i 10, i2 3 and a buffer of
     * 12 need 13 and grow to 20, while i 10 and i2 15 grow to 25.
     */
    public void ensureCapacity(int i, int i2) {
        int j;
        int i3 = i2 + i;
        char[] cArr = (char[]) this.data;
        if (cArr.length <= i3) {
            int doubled = i * 2;
            if (i3 < doubled) {
                j = doubled;
            } else {
                j = i3;
            }
            this.data = Arrays.copyOf(cArr, j);
        }
    }

    @Override
    public void writeJson(JsonWriter jsonWriter) throws IOException {
        int i = this.count;
        Map params = (Map) this.data;
        jsonWriter.name("params").beginObject();
        jsonWriter.name("firstline").beginObject();
        jsonWriter.name("code").value(i);
        jsonWriter.endObject();
        JsonUtil.writeMap(jsonWriter, params);
        jsonWriter.endObject();
    }

    /**
     * Moves the bit pairs under mask 0x303030 (bits 4 and 5 of each low byte) down. With amount 0
     * the pairs shift down by two; otherwise each bit shifts by one, bits that leave the mask stay
     * in place and the rest shift by two more. For example, 0x10 gives 0x04 for amount 0 but 0x08
     * otherwise, and 0x30 gives 0x0C either way.
     */
    public static int packBitsRight(int value, int amount) {
        int a = value & 0x303030;
        if (a == 0) return value;
        value &= ~a;
        if (amount == 0) {
            a = (a >> 2);
        } else {
            a = (a >> 1);
            value |= (~0x303030) & a;
            a = (a & 0x303030) >> 2;
        }
        return value | a;
    }

    /**
     * Mirror of packBitsRight for the pairs under 0xC0C0C (bits 2 and 3 of each low byte), moving
     * them up. For example, 0x08 gives 0x20 for amount 0 but 0x10 otherwise, because bit 3 shifted
     * to bit 4 leaves the mask and stays there.
     */
    public static int packBitsLeft(int value, int amount) {
        int m = value & 0xC0C0C;
        if (m == 0) return value;
        value &= ~m;
        if (amount == 0) {
            m = (m << 2);
        } else {
            m = (m << 1);
            value |= (~0xC0C0C) & m;
            m = (m & 0xC0C0C) << 2;
        }
        return value | m;
    }

    /**
     * Encodes the pair (count, i2) with the four-word key in data and writes eight bytes into
     * value, which must hold at least eight.
     */
    public void encodeBlock(int i2, byte[] value) {
        int[] key = (int[]) data;
        int v0 = count;
        int v1 = i2;
        int sum = 0;
        // XTEA-style rounds until the running sum reaches its final value
        while (sum != -64255200) {
            // The first half-round picks its key word from the low two bits of sum and the second
            // from bits 11 and 12, so every index stays within the four words kind 10 guarantees.
            v0 += ((v1 << 4 ^ v1 >>> 5) + v1) ^ (sum + key[sum & 3]);
            sum += 1340169305;
            v1 += ((v0 << 4 ^ v0 >>> 5) + v0) ^ (sum + key[sum >>> 11 & 3]);
        }
        // Both words are written high byte first, v0 into bytes 0 to 3 and v1 into bytes 4 to 7.
        value[0] = (byte) (v0 >> 24);
        value[1] = (byte) (v0 >> 16);
        value[2] = (byte) (v0 >> 8);
        value[3] = (byte) v0;
        value[4] = (byte) (v1 >> 24);
        value[5] = (byte) (v1 >> 16);
        value[6] = (byte) (v1 >> 8);
        value[7] = (byte) v1;
    }

    private final void ignoreFailure(Throwable e) {}

    /**
     * Gives the char buffer back to the shared pool, under the pool's lock, only if the pooled
     * total stays below BufferPool.maxSize; a buffer that would go past the limit is simply
     * dropped.
     */
    public void releaseBuffer() {
        LogBuffer pool = LogBuffer.instance;
        char[] buffer = (char[]) data;
        synchronized (pool) {
            int bufferPos = pool.size;
            if (buffer.length + bufferPos < BufferPool.maxSize) {
                pool.size = bufferPos + buffer.length;
                pool.buffers.addLast(buffer);
            }
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 5: {
                // Kind 5 turns the first count chars of the buffer that appendString filled into a
                // String.
                return new String((char[]) data, 0, count);
            }
            case 9: {
                // Kind 9 prints count as the major brand and each stored int as a compatible
                // brand, each formatted by LogTag.format.
                IntArrayHolder brands = (IntArrayHolder) this.data;
                ArrayList list = new ArrayList(brands.size);
                for (int i = 0; i < brands.size; i++) {
                    list.add(LogTag.format(brands.get(i)));
                }
                String y = LogTag.format(count);
                String obj = list.toString();
                return "UnsupportedBrands{major=" + y + ", compatible=" + obj + "}";
            }
        }
        return super.toString();
    }

    /**
     * The number of leading zero bits in the first byte gives the number of extra bytes to read.
     * The first set bit is cleared and the rest is read high byte first, and count adds the bytes
     * used. For example, first byte 0x40 means one extra byte; if that byte is 0x7F, the result is
     * 0x7F and count grows by 2. A zero first byte returns Long.MIN_VALUE and leaves count as it
     * was.
     */
    public long readVarint(ByteReader input) throws IOException {
        input.readFully(((ParsableBytes) data).data, 0, 1, false);

        byte extraBytes = ((ParsableBytes) data).data[0];
        if (extraBytes != 0) {
            int prefixMask = 128;
            int length = 0;
            while ((extraBytes & prefixMask) == 0) {
                length++;
                prefixMask = prefixMask >> 1;
            }

            // Clearing the marker bit leaves only the value bits below it, so the starting value
            // is never negative.
            extraBytes = (byte) (extraBytes & ~prefixMask);
            long value = extraBytes;
            input.readFully(((ParsableBytes) data).data, 1, length, false);
            for (int readPosition = 0; readPosition < length; readPosition++) {
                value = value << 8;
                value += (int) ((ParsableBytes) data).data[readPosition + 1] & 255;
            }
            count += length + 1;
            return (long) value;
        }
        return Long.MIN_VALUE;
    }

    public String hashLines(ArrayList<String> arrayList) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0, size = arrayList.size(); i < size; i++) {
            // one lower-cased line per entry
            sb.append(arrayList.get(i).toLowerCase(Locale.US));
            sb.append('\n');
        }
        // Joining and splitting again means an entry with embedded newlines counts as several
        // lines.
        String[] strArr = sb.toString().split("\n");
        if (strArr.length == 0) {
            return "";
        }
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream(4096);
        Base64OutputStream base64Stream = new Base64OutputStream(byteStream, Base64.NO_WRAP | Base64.URL_SAFE);
        int capacity = count;
        PriorityQueue priorityQueue = new PriorityQueue<TimestampedKey>(capacity, new QueueComparator(19));

        for (int i3 = 0; i3 < strArr.length; i3++) {
            // split the string into words
            String lineBeingHashed = strArr[i3];
            // Lines with fewer than six words are hashed whole; longer lines get one hash per
            // six-word window. For example, eight words give windows starting at 0, 1 and 2.
            String[] split = Tokenizer.split(lineBeingHashed, false);
            if (split.length != 0) {
                int wordCount = split.length;
                if (wordCount < 6) {
                    long hash = HashUtil.hashWords(wordCount, split);
                    HashUtil.offer(capacity, hash, HashUtil.join(split, 0, wordCount), wordCount, priorityQueue);
                } else { // slide a window
                    // rolling hash of the first six words
                    long v = HashUtil.hashWords(6, split);
                    HashUtil.offer(capacity, v, HashUtil.join(split, 0, 6), 6, priorityQueue);
                    for (int i4 = 1; i4 < split.length - 5; i4++) {
                        int removedHash = Tokenizer.hashWord(split[i4 - 1]);
                        int addedHash = Tokenizer.hashWord(split[i4 + 5]);
                        String text = HashUtil.join(split, i4, 6);

                        long power = HashUtil.power(5, BASE);

                        // drop the first word of the window, then add the next one
                        long h = v;
                        // h is already below MOD, and adding MOD before the subtraction keeps the
                        // difference positive before it is multiplied by BASE and reduced by MOD.
                        long j = ((h + 1073807359L)
                                - (removedHash + 2147483647L) % 1073807359L * power % 1073807359L)
                                % 1073807359L
                                * BASE % MOD;

                        h = j;

                        long next = (h + (addedHash + 2147483647L) % 1073807359L) % 1073807359L;
                        v = next;
                        HashUtil.offer(capacity, v, text, split.length, priorityQueue);
                    }
                }
            }
        }

        // A PriorityQueue iterator walks the internal array rather than comparator order, so the
        // encoded hashes come out in that order.
        Iterator iterator = priorityQueue.iterator();
        while (iterator.hasNext()) {
            TimestampedKey key = (TimestampedKey) iterator.next();
            try {
                base64Stream.write(((HashEncoder) data).encode(key.tag));
            } catch (IOException e) {
                Bytes.error("Error while writing hash to byteStream", e);
                // After the first write failure the remaining hashes are skipped, and whatever was
                // written is still returned.
                break;
            }
        }
        try {
            // The Base64 stream must be closed before byteStream is read, since the last partial
            // group is only written on close.
            base64Stream.close();
        } catch (IOException e2) {
            Bytes.error("HashManager: Unable to convert to Base64.", e2);
        }
        String result = "";
        try {
            byteStream.close();
            result = byteStream.toString();
        } catch (IOException e3) {
            Bytes.error("HashManager: Unable to convert to Base64.", e3);
        }
        return result;
    }

    public static final long BASE = 16785407L;
    public static final long MOD = 1073807359L;

    /**
     * A full array doubles in size. For example, count 4 and length 4 grow to 8 before the zero is
     * stored at index 4.
     */
    public void appendZero() {
        if (count == ((long[]) data).length) {
            data = Arrays.copyOf((long[]) data, count + count);
        }
        ((long[]) data)[count++] = 0;
    }

    /**
     * Grows to the larger of twice the length and the needed size. For example, length 4 and count
     * 3 with six values give max(8, 9) = 9.
     */
    public void appendLongs(long[] values) {
        int i = count;
        int length = i + values.length;
        if (length > ((long[]) data).length) {
            data = Arrays.copyOf((long[]) data, Math.max(((long[]) data).length + ((long[]) data).length, length));
        }
        System.arraycopy(values, 0, (long[]) data, count, values.length);
        count = length;
    }

    public long getLong(int i) {
        // An index outside 0 to count - 1 calls Logger2.fail and yields 0 instead of reading the
        // array.
        if (i < 0 || i >= count) {
            Logger2.fail("Invalid index " + i + ", size is " + count);
            return 0;
        }
        return ((long[]) data)[i];
    }

    public void appendString(String str) {
        // Empty strings return at once, so ensureCapacity never runs for zero chars.
        if (str.length() == 0) return;

        ensureCapacity(count, str.length());
        str.getChars(0, str.length(), (char[]) data, count);
        count += str.length();
    }

    public static final Curve distanceInterpolator = new Curve(0);
    public static final Curve velocityInterpolator = new Curve(1);

    /**
     * The speed fraction is |i2| / i capped at 1 and shaped by velocityInterpolator, then
     * multiplied by the maximum speed with the sign of i2. The time fraction is j / 2000 capped at
     * 1 and shaped by distanceInterpolator. For example, i2 -150 and i 100 cap the fraction at 1
     * and give -count before the curves apply. A result of 0 becomes 1 for positive i2 and -1
     * otherwise, so the list always moves.
     */
    public int computeScrollDelta(RecyclerView recyclerView, int i, int i2, long j) {
        if (count == -1) { // init dragScrollMaxSpeed
            count = recyclerView.getResources().getDimensionPixelSize(R.dimen.item_touch_helper_max_drag_scroll_per_frame);
        }
        float absTime = Math.abs(i2) * 1.0f;
        absTime = absTime / i;
        absTime = Math.min(1.0f, absTime);
        int direction = (int) Math.signum(i2);
        int maxVelocity = count * direction;
        absTime = velocityInterpolator.getInterpolation(absTime);
        maxVelocity = (int) (absTime * maxVelocity);
        if (j <= 2000) {
            absTime = j / 2000f;
        } else {
            absTime = 1f;
        }
        int outVelocity = (int) (distanceInterpolator.getInterpolation(absTime) * maxVelocity);
        return outVelocity != 0 ? outVelocity : i2 > 0 ? 1 : -1;
    }

    /**
     * Gates the remote service detach in handleConsentResult.
     */
    public static boolean remoteCallEnabled;
    public static RequestHolder requestHolder;
    /**
     * Set by onConsentLoaded from the stored "consent_status", or 0 when no consent update has
     * been made.
     */
    public static int consentStatus;
    public static int skipCount;

    /**
     * The holder that handleConsentResult uses to show pendingForm.
     */
    public static DataHolder current;
    public static FormLoader pendingForm;
    public static long nextAllowedTime;
    public static RemoteService remoteService;
    public static boolean adsEnabled;
    public static int adState;
    public static AdRequest adRequest;

    // overrides

    @Override
    public void onFailure(Throwable th) {
        switch (kind) {
            case 12:
                break;
            default:
                AppState.instance.reporter.report("BufferingUrlPinger.attributionReportingManager", th);
        }
    }

    @Override
    public void onResult(Object obj) {
        switch (kind) {
            case 12: {
                // Kind 12 records the text that ResultMapper gives for count, with the current
                // time, in the record's tracker.
                String status = ResultMapper.describe(count);

                long currentTimeMillis = System.currentTimeMillis();
                ((ReleaseHook) ((Record) data).tracker).record(status, currentTimeMillis);
                return;
            }
            default: {
                Controller controller = (Controller) data;
                String str = (String) obj;
                int i = count;
                // A controller that isn't deferred pings its configured URLs with the result
                // string right away; a deferred one logs an entry with count, the time, the
                // request id and the string on the logger's executor.
                if (!controller.config.deferred) {
                    controller.pinger.ping(
                            str, controller.config.urls, controller.listener, null);
                    return;
                }

                AdLogger logger = controller.logger;
                String requestId = controller.request.id;

                long currentTimeMillis = System.currentTimeMillis();
                LogEntry entry = new LogEntry(i, currentTimeMillis, requestId, str);
                Executor2 executor = logger.executor;
                executor.submit(new TaskCallback(executor, 21, entry));
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * The codec list is built on first use from MediaCodecList with count as its kind and then
     * cached in data, so data must start null for this role.
     */
    @Override
    public int getCodecCount() {
        if (((MediaCodecInfo[]) data) == null) {
            data = new MediaCodecList(count).getCodecInfos();
        }
        return ((MediaCodecInfo[]) data).length;
    }

    @Override
    public MediaCodecInfo getCodecInfo(int i) {
        if (((MediaCodecInfo[]) data) == null) {
            data = new MediaCodecList(count).getCodecInfos();
        }
        return ((MediaCodecInfo[]) data)[i];
    }

    @Override
    public boolean requiresFeature(String str, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureRequired(str);
    }

    @Override
    public boolean hasFeature(String str, String str2, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureSupported(str);
    }

    @Override
    public ListenableFuture call() {
        // Passes count to the snapshot's fetch.
        return ((Snapshot) data).fetch(count);
    }

    @Override
    public Object performAction(ActionRequest request) {
        if (!request.isSuccessful()) {
            return Boolean.FALSE;
        }
        int i = count;
        KeyHolder keyHolder = (KeyHolder) data;
        ResponseBuilder response = (ResponseBuilder) request.getResult();
        byte[] b = ((KeyMaterial) keyHolder.getKey()).toBytes();
        KeySender sender = new KeySender(response, b);
        sender.type = i;
        sender.send();
        return Boolean.TRUE;
    }

    /**
     * On success, the stored consent status is copied into consentStatus. On error, the load is
     * retried while count is below 2, so a run of failures retries twice (count 0, then 1) and the
     * third failure resets count to 0; a finishing activity resets it without a retry.
     */
    public void onConsentLoaded(HostActivity activity, ConsentInfo error) {
        if (error == null) {
            ConsentStore infoHolder = (ConsentStore) data;
            int c = 0;
            if (infoHolder.consentInfoUpdateHasBeenCalled()) {
                c = infoHolder.storage.prefs.getInt("consent_status", 0);
            }
            consentStatus = c;
            return;
        }

        if (!activity.isFinishing()) {
            if (count++ < 2) {
                loadConsentForm(activity);
                return;
            }
        }
        count = 0;
    }

    @Override
    public boolean onViewTouched(View view) {
        ((BottomSheetBehavior) data).setState(count);
        return true;
    }

    /**
     * Puts back the elevation that onChildDraw saved in the view tag, clears the tag and the
     * translation. For a selected item that moved, one transaction stores its new position and
     * shifts the rows in between by one toward its old place. For example, a move from 2 to 5
     * gives the moved row 5 and the rows at 5, 4 and 3 the positions 4, 3 and 2.
     */
    public void clearItemView(RecyclerHolderBase itemHolder) {
        if (itemHolder.itemView.getTag(R.id.item_touch_helper_previous_elevation) instanceof Float) {
            ElevationCompat.setElevation(itemHolder.itemView, ((Float) itemHolder.itemView.getTag(R.id.item_touch_helper_previous_elevation)).floatValue());
        }
        itemHolder.itemView.setTag(R.id.item_touch_helper_previous_elevation, null);
        itemHolder.itemView.setTranslationX(0);
        itemHolder.itemView.setTranslationY(0);

        if (((ArchiveItemHolder) itemHolder).selected) {
            itemHolder.itemView.animate().z(0).setDuration(150).start();
            Archive archive = (Archive) this.data;
            // store the new position of the moved item and shift the rows in between
            if (archive.editingPosition != Archive.targetPosition) {
                // The ContentValues and whereArgs are shared statics, so they are cleared or
                // overwritten before each update.
                ContentValues contentValues = DatabaseHolder.values;
                contentValues.clear();
                SQLiteDatabase database = DatabaseHolder.database;
                database.beginTransaction();
                int startPos = archive.editingPosition;
                int endPos = Archive.targetPosition;
                contentValues.put("position", endPos);
                String[] whereArgs = DatabaseHolder.whereArgs;
                whereArgs[0] = String.valueOf(DatabaseHolder.idAt(startPos));
                database.update("archive", contentValues, "", whereArgs);

                if (endPos > startPos) {
                    while (endPos > startPos) {
                        whereArgs[0] = String.valueOf(DatabaseHolder.idAt(endPos));
                        contentValues.put("position", endPos - 1);
                        database.update("archive", contentValues, "", whereArgs);
                        endPos--;
                    }
                } else {
                    while (endPos < startPos) {
                        whereArgs[0] = String.valueOf(DatabaseHolder.idAt(endPos));
                        contentValues.put("position", endPos + 1);
                        database.update("archive", contentValues, "", whereArgs);
                        endPos++;
                    }
                }
                database.setTransactionSuccessful();
                database.endTransaction();
            }

            // Listeners are notified for every selected item, whether or not it moved.
            DatabaseHolder.notifyChanged(Archive.currentId);
        } else {
            // regular item
            itemHolder.itemView.setAlpha(1.0f);
        }
    }

    public void onChildDraw(RecyclerView recyclerView, RecyclerHolderBase itemHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        Archive archive = (Archive) this.data;
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // The swipe fraction is |dX| over the item width: the close button fades in as the
            // item fades out.
            float dywidth = Math.abs(dX) / itemHolder.itemView.getWidth();
            // A released swipe that has settled at 0 ends selection and hides the close button.
            if (!isCurrentlyActive && dX == 0) {
                // restore state
                archive.selectionActive = false;
                archive.closeButton.setVisibility(View.GONE);
            }
            archive.closeButton.setAlpha(dywidth);
            itemHolder.itemView.setAlpha(1 - dywidth);
            itemHolder.itemView.setTranslationX(dX);
        } else {
            View viewItem = itemHolder.itemView;
            if (isCurrentlyActive) {
                Object tag = viewItem.getTag(R.id.item_touch_helper_previous_elevation);
                // The tag is empty only on the first active drag frame, so the original elevation
                // is saved once and the item is raised to one above its highest sibling. For
                // example, siblings at 2 and 4 put it at 5. clearItemView later restores the saved
                // value.
                if (tag == null) {
                    tag = ElevationCompat.getElevation(viewItem);
                    float max = 0.0f;
                    int childCount = recyclerView.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = recyclerView.getChildAt(i);
                        if (childAt != viewItem) {
                            float i2 = ElevationCompat.getElevation(childAt);
                            if (i2 > max) {
                                max = i2;
                            }
                        }
                    }
                    ElevationCompat.setElevation(viewItem, max + 1.0f);
                    viewItem.setTag(R.id.item_touch_helper_previous_elevation, tag);
                }
            }
            viewItem.setTranslationX(dX);
            viewItem.setTranslationY(dY);
        }
    }

    public void setNegativeButton(int i, DialogInterface.OnClickListener onClickListener) {
        DialogParams alertController = (DialogParams) this.data;
        // The setters only fill DialogParams; nothing reaches the Android builder until
        // buildDialog runs.
        alertController.negativeButtonText = alertController.context.getText(i);
        alertController.negativeButtonListener = onClickListener;
    }
    public void setNeutralButton(int i) {
        DialogParams alertController = (DialogParams) this.data;
        alertController.neutralButtonText = alertController.context.getText(i);
        // The neutral button is always given a null listener.
        alertController.neutralButtonListener = null;
    }
    public void setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
        DialogParams alertController = (DialogParams) this.data;
        alertController.positiveButtonText = alertController.context.getText(i);
        alertController.positiveButtonListener = onClickListener;
    }
    public void setView(int i) {
        DialogParams alertController = (DialogParams) this.data;
        // Clearing view makes buildDialog use the layout id, since it prefers a view object when
        // one is set.
        alertController.view = null;
        alertController.viewLayoutResId = i;
    }
    public void setChoiceItemsRes(int i, int i2, DialogInterface.OnClickListener onClickListener) {
        DialogParams alertController = (DialogParams) this.data;
        alertController.items = alertController.context.getResources().getTextArray(i);
        alertController.clickListener = onClickListener;
        alertController.checkedItem = i2;
        alertController.isSingleChoice = true;
    }
    public void setChoiceItems(CharSequence[] charSequenceArr, int i, DialogInterface.OnClickListener onClickListener) {
        DialogParams alertController = (DialogParams) this.data;
        alertController.items = charSequenceArr;
        alertController.clickListener = onClickListener;
        alertController.checkedItem = i;
        alertController.isSingleChoice = true;
    }

    /**
     * Copies DialogParams into the builder with fixed priorities. A custom title replaces the
     * title and icon, and iconId is applied after the drawable, so it wins when both are set. For
     * the list, multi-choice comes first, then single-choice (adapter before items), then the
     * adapter, then plain items. A view beats a layout id. cancelable and the key listener are
     * always applied.
     */
    public AlertDialog buildDialog() {
        DialogParams alertController = (DialogParams) this.data;
        AlertDialog.Builder builder = alertController.builder;
        View view = alertController.customTitleView;
        if (view != null) {
            builder.setCustomTitle(view);
        } else {
            builder.setTitle(alertController.title);
            Drawable drawable = alertController.icon;
            if (drawable != null) {
                builder.setIcon(drawable);
            }
            int i7 = alertController.iconId;
            if (i7 != 0) {
                builder.setIcon(i7);
            }
        }
        CharSequence charSequence2 = alertController.message;
        if (charSequence2 != null) {
            builder.setMessage(charSequence2);
        }
        CharSequence charSequence3 = alertController.positiveButtonText;
        if (charSequence3 != null) {
            builder.setPositiveButton(charSequence3, alertController.positiveButtonListener);
        }
        CharSequence charSequence4 = alertController.negativeButtonText;
        if (charSequence4 != null) {
            builder.setNegativeButton(charSequence4, alertController.negativeButtonListener);
        }
        CharSequence charSequence5 = alertController.neutralButtonText;
        if (charSequence5 != null) {
            builder.setNeutralButton(charSequence5, alertController.neutralButtonListener);
        }
        // if items in dialog
        if (alertController.isMultiChoice) {
            builder.setMultiChoiceItems(alertController.items, alertController.checkedItems, alertController.onCheckboxClickListener);
        } else if (alertController.isSingleChoice) {
            if (alertController.adapter != null) {
                builder.setSingleChoiceItems(alertController.adapter, alertController.checkedItem, alertController.clickListener);
            } else {
                builder.setSingleChoiceItems(alertController.items, alertController.checkedItem, alertController.clickListener);
            }
        } else if (alertController.adapter != null) {
            builder.setAdapter(alertController.adapter, alertController.clickListener);
        } else if (alertController.items != null) {
            builder.setItems(alertController.items, alertController.clickListener);
        }
        View view2 = alertController.view;
        if (view2 != null) {
            builder.setView(view2);
        } else {
            int i8 = alertController.viewLayoutResId;
            if (i8 != 0) {
                builder.setView(i8);
            }
        }
        builder.setCancelable(alertController.cancelable);
        builder.setOnKeyListener(alertController.onKeyListener);
        return builder.create();
    }

    public AlertDialog create() {
        // Same result as buildDialog, under the builder-style name.
        return buildDialog();
    }

    /**
     * The same object as data, for an alert dialog builder (kind 2).
     */
    public DialogParams params;
}

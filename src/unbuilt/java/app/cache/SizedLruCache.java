/*
 * Serves several jobs, each chosen by a constructor and used through its own methods. With a file
 * channel, c hashes a mapped region at a base offset, and a_5 reports the stored value. Kind 3
 * makes a size-bounded LRU map through get2, put2 and trimToSize, where timeoutMs is the budget
 * and nextCheckTime the running total. Other kinds give a retry timer through setTimeout and
 * isRetryDue. recordError uses the fields as an error deadline and throws once that deadline
 * passes.
 */
package app.cache;

import android.os.SystemClock;

import com.google.android.gms.internal.ads.l3_2;
import com.google.android.gms.internal.ads.lF;

import entries.SizedEntry;

import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SizedLruCache implements l3_2 {
    public long timeoutMs;
    public long nextCheckTime;
    // Holds the file channel, the backing map, the lock or the pending error, depending on the constructor.
    public Object state;

    public SizedLruCache(FileChannel channel, long timeoutMs, long nextCheckTime) {
        this.state = channel;
        this.timeoutMs = timeoutMs;
        this.nextCheckTime = nextCheckTime;
    }

    @Override
    public long a_5() {
        return nextCheckTime;
    }

    @Override
    public void c(MessageDigest[] digests, long start, int len) throws IOException {
        // In the channel form, timeoutMs holds the region's base offset. Example: base 4096 and
        // start 100 map len bytes starting at 4196.
        long startTimeMicro = timeoutMs + start;
        MappedByteBuffer buffer =
                ((FileChannel) state).map(FileChannel.MapMode.READ_ONLY, startTimeMicro, len);
        // Loads the mapped pages once before every digest reads them.
        buffer.load();
        for (int i = 0; i < digests.length; i++) {
            MessageDigest messageDigest = digests[i];
            // Rewinds the buffer before each digest, because update consumes it up to its limit.
            buffer.position(0);
            messageDigest.update(buffer);
        }
    }

    public SizedLruCache() {
        // Both fields start at the sentinel that recordError treats as unset; state stays null.
        timeoutMs = -9223372036854775807L;
        nextCheckTime = -9223372036854775807L;
    }

    /**
     * With the access-ordered map, a hit also moves the key to the most recently used end.
     */
    public synchronized Object get2(Object key) {
        SizedEntry mapValue = (SizedEntry) ((LinkedHashMap) state).get(key);
        return mapValue != null ? mapValue.value : null;
    }

    /**
     * The default weight of 1 per value makes timeoutMs a count limit; subclasses can override it
     * with other units.
     */
    public int sizeOf(Object value) {
        return 1;
    }

    /**
     * Hook for evicted, replaced or rejected values; the default does nothing.
     */
    public void entryRemoved(Object key, Object oldValue) {
    }

    public synchronized Object put2(Object key, Object value) {
        int itemSize = sizeOf(value);

        long size = itemSize;
        // A value whose size reaches the whole budget is rejected and nothing is stored. Example:
        // budget 5 rejects a size of 5 and keeps any existing entry for the key.
        if (size >= timeoutMs) {
            entryRemoved(key, value);
            return null;
        }
        if (value != null) {
            nextCheckTime += size;
        }
        SizedEntry mapValue;
        if (value == null) {
            mapValue = null;
        } else {
            mapValue = new SizedEntry(itemSize, value);
        }
        SizedEntry previous = (SizedEntry) ((LinkedHashMap) state).put(key, mapValue);
        if (previous != null) {
            // Takes the replaced entry's size off the total. entryRemoved runs only when the old
            // value differs from the new one.
            nextCheckTime -= previous.size;
            if (!previous.value.equals(value)) {
                entryRemoved(key, previous.value);
            }
        }

        // Trimming runs after the insert, so the new entry, being most recently used, is the last
        // one considered for eviction.
        trimToSize(this.timeoutMs);

        return (previous != null) ? previous.value : null;
    }

    public synchronized void trimToSize(long trimSize) {
        // Evicts from the head of the access-ordered map, the least recently used entry, until the
        // total is at most trimSize. Example: total 7, limit 5 and size-1 entries remove the two
        // oldest.
        while (nextCheckTime > trimSize) {
            Iterator iterator = ((LinkedHashMap) state).entrySet().iterator();
            Map.Entry toEvict = (Map.Entry) iterator.next();
            SizedEntry value = (SizedEntry) toEvict.getValue();
            nextCheckTime -= value.size;
            Object key = toEvict.getKey();
            iterator.remove();
            entryRemoved(key, value.value);
        }
    }

    public void setTimeout(long intervalMs) {
        // Locks on state, so state must already be non-null.
        synchronized (state) {
            this.timeoutMs = intervalMs;
        }
    }

    public void recordError(Exception e) {
        long nowMs = SystemClock.elapsedRealtime();
        // Only the first error is kept. Errors recorded before the deadline are not retained; only
        // the one arriving at or after the deadline is attached as suppressed.
        if (state == null) {
            state = e;
        }
        // Sets the deadline 200 ms after the first error unless lF.b0, read under lF.Z, is
        // positive; in that case no deadline is set and no throw occurs.
        if (timeoutMs == -9223372036854775807L) {
            boolean initialBackoffSet;
            synchronized (lF.Z) {
                initialBackoffSet = lF.b0 > 0;
            }
            if (!initialBackoffSet) {
                timeoutMs = 200L + nowMs;
            }
        }
        long deadline = timeoutMs;
        // Example: a first error at 1000 sets the deadline to 1200. An error at 1200 or later
        // throws the stored error and resets all three fields, so the next error starts a new
        // window.
        if (deadline != -9223372036854775807L && nowMs >= deadline) {
            Exception firstError = (Exception) state;
            if (firstError != e) {
                firstError.addSuppressed(e);
            }
            Exception finalError = (Exception) state;
            state = null;
            timeoutMs = -9223372036854775807L;
            nextCheckTime = -9223372036854775807L;
            throw SizedLruCache.<RuntimeException>sneakyThrow(finalError);
        }
        // Otherwise the next check is set 50 ms from now.
        nextCheckTime = nowMs + 50L;
    }

    public boolean isRetryDue() {
        synchronized (state) {
            long nowMs = SystemClock.elapsedRealtime();
            // Due once nextCheckTime plus the interval has passed; the stamp then moves to now.
            // Example: last 1000 and interval 300 become due at 1300. Starting at Long.MIN_VALUE
            // makes the first call due at once for any non-negative interval.
            if (nextCheckTime + timeoutMs <= nowMs) {
                nextCheckTime = nowMs;
                return true;
            }
        }
        return false;
    }

    public SizedLruCache(long timeoutMs, int kind) {
        switch (kind) {
            case 3:
                // The true argument selects access order, which the LRU eviction in trimToSize
                // relies on.
                state = new LinkedHashMap<>(100, 0.75F, true);
                this.timeoutMs = timeoutMs;
                return;
            default:
                nextCheckTime = Long.MIN_VALUE;
                // The private object is the lock used by setTimeout and isRetryDue.
                state = new Object();
                this.timeoutMs = timeoutMs;
                return;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the declared
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}

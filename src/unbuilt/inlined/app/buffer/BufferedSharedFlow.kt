// BufferedSharedFlow.collect: inlined kotlinx SharedFlowImpl.replayCache (the replay snapshot under the flow's lock); the build reads buffer.replayCache instead.
        val replayValues = synchronized(buffer) {
            // Number of replay slots currently held, counted from replayIndex up to the head; zero
            // means nothing to replay.
            val replaySize = (buffer.headIndex() + buffer.bufferSize - buffer.replayIndex).toInt()
            // With nothing to replay, slots is never dereferenced, so the !! below is reached only
            // when there is something to copy.
            if (replaySize == 0) {
                emptyList()
            } else {
                val result = ArrayList<Any?>(replaySize)
                val slots = buffer.slots!!
                for (i in 0 until replaySize) {
                    // Masking with slots.size - 1 wraps the index around the ring, which holds
                    // only when slots.size is a power of two, e.g. index 9 in 8 slots maps to 1.
                    val index = (buffer.replayIndex + i).toInt() and slots.size - 1
                    result.add(slots[index])
                }
                // The list is filled while the lock is held, so later emissions cannot change the
                // snapshot being returned.
                result
            }
        }

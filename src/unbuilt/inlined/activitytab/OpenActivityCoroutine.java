// OpenActivityCoroutine.invokeSuspend: inlined Glide's RequestManager.asBitmap() (a Bitmap RequestBuilder with the bitmap decode options) and RequestBuilder.into(Target); the build calls glideManager.asBitmap().load(artworkUri) and bitmapRequest.into(target) instead.
            com.bumptech.glide.l_2 requestBuilder = new com.bumptech.glide.l_2(glideManager.x,
                    glideManager, Bitmap.class, glideManager.y);

            com.bumptech.glide.l_2 bitmapRequest = requestBuilder.a(com.bumptech.glide.n_2.H).w(artworkUri);

            bitmapRequest.v(new ShortcutCallback(installer, launchIntent, shortcutName,
                    0), bitmapRequest);

// ShortcutPinner.addShortcut: the local of the inlined ShortcutManagerCompat.requestPinShortcut below, declared at the top.
        boolean supported;
// ShortcutPinner.addShortcut: inlined ShortcutInfoCompat.Builder(context, id).setIntent/setIcon(IconCompat.createWithBitmap)/setShortLabel/setLongLabel and build(); the build calls new ShortcutInfoCompat.Builder(context, valueOf)...build() instead.
        PinnedShortcut shortcut = new PinnedShortcut();
        /**
         * The shortcut is built field by field from this context, the random id, a one-element
         * intent array, a bitmap icon and the same text as short and long label.
         */
        shortcut.context = context;
        shortcut.id = valueOf;
        shortcut.intents = new Intent[]{intent};
        /**
         * Type 1 marks the icon as a bitmap held in mObj1, and the legacy path reads it back by
         * that type.
         */
        IconCompat iconCompat = new IconCompat(1);
        iconCompat.mObj1 = createScaledBitmap;
        shortcut.icon = iconCompat;
        shortcut.shortLabel = label;
        shortcut.longLabel = label;
        /**
         * The label check rejects null as well as empty text, and the exception leaves addShortcut
         * before pinned or success change.
         */
        if (TextUtils.isEmpty(label)) {
            throw new IllegalArgumentException("Shortcut must have a non-empty label");
        }
        Intent[] intents = shortcut.intents;
        /**
         * intents was given one element just above, so this check passes unless that assignment
         * changes.
         */
        if (intents == null || intents.length == 0) {
            throw new IllegalArgumentException("Shortcut must have an intent");
        }
// ShortcutPinner.addShortcut: inlined ShortcutManagerCompat.requestPinShortcut (with isRequestPinShortcutSupported and IconCompat.addToShortcutIntent); the build calls ShortcutManagerCompat.requestPinShortcut(context, shortcut, intentSender) instead.
        int sdk = Build.VERSION.SDK_INT;
        boolean success = false;
        /**
         * From API 26 the request goes straight to the platform ShortcutManager, and its boolean
         * result becomes pinned.
         */
        if (sdk >= 26) {
            pinned = ((ShortcutManager) context.getSystemService(ShortcutManager.class)).requestPinShortcut(shortcut.build(), intentSender);
        } else {
            if (sdk >= 26) {
                supported = ((ShortcutManager) context.getSystemService(ShortcutManager.class)).isRequestPinShortcutSupported();
            } else {
                // Below API 26, legacy pinning counts as supported only when this app holds the
                // install-shortcut permission and some receiver of the install-shortcut action
                // needs either no permission or that same one; the loop stops at the first such
                // receiver.
                supported = false;
                // A check result of 0 is the platform's granted value.
                if (access.Permissions.check(context, "com.android.launcher.permission.INSTALL_SHORTCUT") == 0) {
                    Iterator<ResolveInfo> it = context.getPackageManager().queryBroadcastReceivers(new Intent("com.android.launcher.action.INSTALL_SHORTCUT"), 0).iterator();
                    while (it.hasNext()) {
                        String permission = it.next().activityInfo.permission;
                        if (TextUtils.isEmpty(permission) || "com.android.launcher.permission.INSTALL_SHORTCUT".equals(permission)) {
                            supported = true;
                            break;
                        }
                    }
                }
            }
            if (supported) {
                // The legacy broadcast carries the last intent of the array and the short label as
                // text; the label cannot be null here because of the earlier check.
                Intent putExtra = new Intent("com.android.launcher.action.INSTALL_SHORTCUT").putExtra("android.intent.extra.shortcut.INTENT", shortcut.intents[shortcut.intents.length - 1]).putExtra("android.intent.extra.shortcut.NAME", shortcut.shortLabel.toString());
                IconCompat iconCompat2 = shortcut.icon;
                if (iconCompat2 != null) {
                    Context context2 = shortcut.context;
                    int iconType = iconCompat2.mType;
                    // A resource icon stored by name in package:type/name form has its id looked
                    // up again: app:drawable/logo splits into package app, type drawable and entry
                    // logo, and a differing id replaces mInt1.
                    if (iconType == 2 && iconCompat2.mObj1 != null) {
                        String resource = (String) iconCompat2.mObj1;
                        if (resource.contains(":")) {
                            String resPart = resource.split(":", -1)[1];
                            String resType = resPart.split("/", -1)[0];
                            String resName = resPart.split("/", -1)[1];
                            String resDefPackage = resource.split(":", -1)[0];
                            if ("0_resource_name_obfuscated".equals(resName)) {
                                Log.i("IconCompat", "Found obfuscated resource, not trying to update resource id for it");
                            } else {
                                String resPackage = iconCompat2.getResPackage();
                                Resources system;
                                if ("android".equals(resPackage)) {
                                    system = Resources.getSystem();
                                } else {
                                    PackageManager packageManager = context2.getPackageManager();
                                    try {
                                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(resPackage, 8192);
                                        if (applicationInfo != null) {
                                            system = packageManager.getResourcesForApplication(applicationInfo);
                                        } else {
                                            system = null;
                                        }
                                    } catch (PackageManager.NameNotFoundException e) {
                                        // A missing package is logged and leaves system null.
                                        Log.e("IconCompat", "Unable to find pkg=" + resPackage + " for icon", e);
                                        system = null;
                                    }
                                }
                                int identifier = system.getIdentifier(resName, resType, resDefPackage);
                                if (iconCompat2.mInt1 != identifier) {
                                    Log.i("IconCompat", "Id has changed for " + resPackage + " " + resource);
                                    iconCompat2.mInt1 = identifier;
                                }
                            }
                        }
                    }
                    // Bitmap icons (type 1) are added as they are, resource icons (type 2) as a
                    // ShortcutIconResource, and type 5 through createLegacyIconFromAdaptiveIcon;
                    // every other type throws.
                    if (iconType != 1) {
                        if (iconType != 2) {
                            if (iconType != 5) {
                                throw new IllegalArgumentException("Icon type not supported for intent shortcuts");
                            }
                            putExtra.putExtra("android.intent.extra.shortcut.ICON", IconCompat.createLegacyIconFromAdaptiveIcon((Bitmap) iconCompat2.mObj1, true));
                        } else {
                            try {
                                putExtra.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(context2.createPackageContext(iconCompat2.getResPackage(), 0), iconCompat2.mInt1));
                            } catch (PackageManager.NameNotFoundException e) {
                                // A package that cannot be opened becomes an
                                // IllegalArgumentException naming mObj1.
                                throw new IllegalArgumentException("Can't find package " + iconCompat2.mObj1, e);
                            }
                        }
                    } else {
                        putExtra.putExtra("android.intent.extra.shortcut.ICON", (Bitmap) iconCompat2.mObj1);
                    }
                }
                // With no IntentSender a plain broadcast is sent; with one, an ordered broadcast
                // ends at a PinResultReceiver built with that sender.
                if (intentSender == null) {
                    context.sendBroadcast(putExtra);
                } else {
                    context.sendOrderedBroadcast(putExtra, null, new receivers.PinResultReceiver(9, intentSender), null, -1, null, null);
                }
                // pinned turns true as soon as the broadcast is sent, without waiting for any
                // launcher to handle it.
                pinned = true;
            }
        }

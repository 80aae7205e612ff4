// ExportCallback.onActivityResult: inlined kotlin's emptyList() (the empty-list singleton); the build adds Collections.emptyList() instead.
                                    rows.add(Separator.EMPTY);

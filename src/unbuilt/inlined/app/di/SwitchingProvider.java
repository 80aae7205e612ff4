// SwitchingProvider.get (case 29): inlined GsonBuilder.registerTypeAdapter(...).create(); the build calls new GsonBuilder().registerTypeAdapter(Uri.class, new json.TextTypeAdapter(3)).registerTypeAdapter(CharSequence.class, new json.TextTypeAdapter(2)).create() instead.
                X5.f_2 excluder = X5.f_2.z;
                /**
                 * creators and filters stay empty; only their copies reach the V5.d_2 constructor.
                 */
                HashMap creators = new HashMap<>();
                ArrayList factories = new ArrayList<>();
                ArrayList hierarchyFactories = new ArrayList<>();
                LinkedList filters = new LinkedList<>();
                // The integer passed to json.TextTypeAdapter selects the adapter behaviour. 3 is used for Uri
                // and 2 for CharSequence, and these values must stay paired with their types.
                json.TextTypeAdapter uriAdapter = new json.TextTypeAdapter(3);
                c6.a_2 uriType = new c6.a_2(Uri.class);
                // This read and the one of b6.b_2.a below produce values that are never used. They
                // only force the owning classes to load.
                p_2 unusedFactory = r_2.a;
                // The third argument 2 is kept identical for both type factories. Changing it
                // alters how the factory matches the declared type.
                factories.add(new p_2(uriType, uriAdapter, 2));
                json.TextTypeAdapter charSequenceAdapter = new json.TextTypeAdapter(2);
                c6.a_2 charSequenceType = new c6.a_2(CharSequence.class);
                factories.add(new p_2(charSequenceType, charSequenceAdapter, 2));
                /**
                 * With both type factories added, size is 2 here.
                 */
                int size = factories.size();
                // Capacity is the two direct factories, plus hierarchy factories (currently zero),
                // plus three spare slots. With the lists as built that gives 0 + 2 + 3 = 5.
                int capacity = hierarchyFactories.size() + size + 3;
                ArrayList allFactories = new ArrayList<>(capacity);
                allFactories.addAll(factories);
                /**
                 * After reversal the CharSequence factory sits before the Uri factory, so the
                 * order of the adds above decides their positions.
                 */
                Collections.reverse(allFactories);
                ArrayList reversedHierarchy = new ArrayList<>(hierarchyFactories);
                Collections.reverse(reversedHierarchy);
                /**
                 * Hierarchy factories are also reversed and always follow the direct ones; with
                 * the list empty, nothing is appended.
                 */
                allFactories.addAll(reversedHierarchy);
                boolean flag = b6.b_2.a;
                // Copies are taken so the Gson instance does not share mutable collections with
                // these locals. The two unassigned ArrayList copies below are discarded.
                HashMap creatorsCopy = new HashMap<>(creators);
                new ArrayList<>(factories);
                new ArrayList<>(hierarchyFactories);
                ArrayList filtersCopy = new ArrayList<>(filters);
                // Case 29 backs gsonProvider, which TempObjectWriter (28) and AssetsReader (43)
                // both read. Changing the adapter set changes serialization in both.
                return new V5.d_2(excluder, creatorsCopy, allFactories, filtersCopy);

package com.intellij.ide.remote.proxy;

import com.intellij.icons.AllIcons;
import com.intellij.ide.remote.AccountStore;
import com.intellij.ide.licensing.ClientContext;
import com.intellij.ide.consent.ui.CardKey;
import com.intellij.ide.consent.ui.ClientConnection;
import com.intellij.ide.dialog.ClientSession2;
import com.intellij.ide.remote.session.LinkEntry;
import com.intellij.ide.dialog.SessionState;
import com.intellij.openapi.util.Pair;
import app.reflect.ReflectCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ParticipantStatusPanel extends ParticipantPanelBase implements SharingSettings {
	private static final @NotNull Flag<@NotNull Boolean> sessionActive;
	private static final @NotNull Flag<@NotNull Boolean> guestMode;
	private @Nullable ContextHolder stateListener;
	private static final String[] strings;
	private static final String[] internedStrings;

	static {
		// Unpacks the encoded string table in length-prefixed chunks.
		String[] decoded = new String[11];
		int count = 0;
		String source = "";
		int sourceLength = ""
				.length();
		char chunkLength = '\u0019';
		int offset = -1;
		outer:
		while (true) {
			int key = 70;
			offset++;
			String chunk = source.substring(offset, offset + chunkLength);
			int mode = -1;
			while (true) {
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int position = 0;
				boolean checkDone = charCount > 1;
				while (true) {
					if (checkDone) {
						if (charCount <= position) {
							String value = new String(chars).intern();
							switch (mode) {
								case 0:
									decoded[count++] = value;
									if ((offset += chunkLength) < sourceLength) {
										chunkLength = source.charAt(offset);
										break;
									}
									strings = decoded;
									internedStrings = new String[11];
									sessionActive = new Flag<>();
									guestMode = new Flag<>();
									break outer;
								default:
									decoded[count++] = value;
									if ((offset += chunkLength) < sourceLength) {
										chunkLength = source.charAt(offset);
										continue outer;
									}
									source = "";
									sourceLength = ""
											.length();
									chunkLength = '\u0006';
									offset = -1;
									break;
							}
							key = 109;
							offset++;
							chunk = source.substring(offset, offset + chunkLength);
							mode = 0;
							break;
						}
						checkDone = false;
						continue;
					}
					int index = position;
					int mix = key;
					while (true) {
						int salt;
						switch (position % 7) {
							case 0:
								salt = 9;
								break;
							case 1:
								salt = 98;
								break;
							case 2:
								salt = 113;
								break;
							case 3:
								salt = 91;
								break;
							case 4:
								salt = 81;
								break;
							case 5:
								salt = 38;
								break;
							default:
								salt = 19;
								break;
						}
						chars[index] = (char) (chars[index] ^ (mix ^ salt));
						position++;
						if (key != 0) {
							checkDone = true;
							break;
						}
						mix = key;
						index = key;
					}
				}
			}
		}
	}

	ParticipantStatusPanel(
		final @NotNull AccountStore accountStore,
		final @NotNull ClientContext contextHolder,
		final @NotNull SessionState state,
		final @NotNull long key,
		final @NotNull ClientConnection connection,
		final @NotNull ClientSession2 client
	) {
		super(checkArguments(accountStore, contextHolder, state, connection, client), contextHolder, state, connection,
		      key ^ 0x23af90406b22L, client);
		final long initKey = key ^ 0x61b5751fdb70L;
		// Members are resolved reflectively from the key values.
		try {
			Object[] args = ReflectCache.packArgs(initKey);
			Method method = ReflectCache.resolveMethod(1832136666768912461L, key);
			try {
				method.invoke(this, args);
				return;
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	private void initUi(final long key) {
		try {
			final long setValueKey = key ^ 0x15b047f40de2L;
			final long itemsKey = key ^ 0x18fda59ee97L;
			final long messageKey = key ^ 0x24a009e93fc1L;
			final long linkKey = key ^ 0x3cb9d1f4fc75L;
			final long predicateKey = key ^ 0x5aa4a3f94753L;
			final long biPredicateKey = key ^ 0x119c170bad33L;
			final long subscribeKey = key ^ 0x784e44c4eaf8L;
			final long pairKey = key ^ 0x38e241ae848eL;

			Object[] args = ReflectCache.packArgs(ReflectCache.resolveField(-4371247038135880844L, key).get(null),
					Boolean.valueOf(false), setValueKey);
			Method method = ReflectCache.resolveMethod(-4341359742362826316L, key);
			try {
				method.invoke(this, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			args = ReflectCache.packArgs(ReflectCache.resolveField(-4460055858891675050L, key).get(null),
					Boolean.valueOf(false), setValueKey);
			method = ReflectCache.resolveMethod(-4341359742362826316L, key);
			try {
				method.invoke(this, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			args = ReflectCache.packArgs(ReflectCache.resolveField(-4459870399374366021L, key).get(null),
					Boolean.valueOf(false), setValueKey);
			method = ReflectCache.resolveMethod(-4341359742362826316L, key);
			try {
				method.invoke(this, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			Object defaultFlag = ReflectCache.resolveField(-4371329114876364498L, key).get(null);
			args = ReflectCache.packArgs();
			method = ReflectCache.resolveMethod(-4596313926617386951L, key);
			Object defaultValue;
			try {
				defaultValue = method.invoke(null, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			args = ReflectCache.packArgs(defaultFlag, defaultValue, setValueKey);
			method = ReflectCache.resolveMethod(-4341359742362826316L, key);
			try {
				method.invoke(this, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			Object source = ReflectCache.resolveField(-4359377702511299747L, key).get(this);
			args = ReflectCache.packArgs(itemsKey);
			method = ReflectCache.resolveMethod(-4461142017954637778L, key);
			Object items;
			try {
				items = method.invoke(source, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			args = ReflectCache.packArgs(items);
			method = ReflectCache.resolveMethod(-4348508501764810886L, key);
			Object stream;
			try {
				stream = method.invoke(null, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			args = ReflectCache.packArgs((Function<LinkEntry, String>) LinkEntry::toText);
			method = ReflectCache.resolveMethod(-4348622000830764706L, key);
			Object mapped;
			try {
				mapped = method.invoke(stream, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			args = ReflectCache.packArgs("");
			method = ReflectCache.resolveMethod(-4403735625352086145L, key);
			Object joined;
			try {
				joined = method.invoke(mapped, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			String linkTarget = (String) joined;

			Object linkFlag = ReflectCache.resolveField(-4370817613758931777L, key).get(null);
			args = ReflectCache.packArgs(decodeString(-1300214400 - -(char) -15321, 1300083330 + (char) -10767, (int) key),
					messageKey, new Object[0]);
			method = ReflectCache.resolveMethod(-4569892493167999656L, key);
			String linkText;
			try {
				linkText = (String) method.invoke(null, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			args = ReflectCache.packArgs(linkFlag, new LinkItem(linkKey, linkText, AllIcons.Ide.External_link_arrow, linkTarget),
					setValueKey);
			method = ReflectCache.resolveMethod(-4341359742362826316L, key);
			try {
				method.invoke(this, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			Object listFlag = ReflectCache.resolveField(-4371517165552689255L, key).get(null);
			args = ReflectCache.packArgs(ReflectCache.resolveField(-4388614755937844688L, key).get(null),
					ReflectCache.resolveField(-4388367888204481848L, key).get(null),
					ReflectCache.resolveField(-4388418429093769516L, key).get(null),
					ReflectCache.resolveField(-4388220728504219130L, key).get(null));
			method = ReflectCache.resolveMethod(-4442300550920135340L, key);
			Object values;
			try {
				values = method.invoke(null, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			args = ReflectCache.packArgs(listFlag, values, setValueKey);
			method = ReflectCache.resolveMethod(-4341359742362826316L, key);
			try {
				method.invoke(this, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			args = ReflectCache.packArgs(ReflectCache.resolveField(-4371052093004160989L, key).get(null),
					ReflectCache.resolveField(-4371329114876364498L, key).get(null), predicateKey,
					(Function<Set, Boolean>) set -> {
				try {
					long innerKey = 2812945715227L;
					int[] guard = Flag.controlState();
					boolean result;
					Object[] innerArgs = ReflectCache.packArgs();
					Method innerMethod = ReflectCache.resolveMethod(5865153739481654023L, innerKey);
					try {
						result = (Boolean) innerMethod.invoke(set, innerArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					if (guard == null) {
						result = !result;
					}
					return result;
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			});
			method = ReflectCache.resolveMethod(-4367565487165387760L, key);
			try {
				method.invoke(this, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			args = ReflectCache.packAll(ReflectCache.resolveField(-4371247038135880844L, key).get(null),
					ReflectCache.resolveField(-4355782399616285947L, key).get(null),
					ReflectCache.resolveField(-4371329114876364498L, key).get(null),
					(BiFunction<Event, Set, Boolean>) (event, set) -> {
				try {
					long innerKey = 14407780636341L;
					long checkKey = innerKey ^ 0x259ef9b003d3L;
					long kindKey = innerKey ^ 0x4d38cb574dc6L;
					int[] guard = Flag.controlState();
					Object kind = event;
					if (guard == null) {
						if (kind == null) {
							return false;
						}
						Object[] innerArgs = ReflectCache.packArgs(checkKey);
						Method innerMethod = ReflectCache.resolveMethod(-7727007419490524465L, innerKey);
						boolean rejected;
						try {
							rejected = (Boolean) innerMethod.invoke(kind, innerArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						if (rejected) {
							return false;
						}
						innerArgs = ReflectCache.packArgs(kindKey);
						innerMethod = ReflectCache.resolveMethod(-7720747951779906814L, innerKey);
						try {
							kind = innerMethod.invoke(event, innerArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					}
					if (kind != (CardKey) ReflectCache.resolveField(-7714193464359776580L, innerKey).get(null)) {
						return false;
					}
					Object[] innerArgs = ReflectCache.packArgs();
					Method innerMethod = ReflectCache.resolveMethod(-7508844370328590935L, innerKey);
					boolean empty;
					try {
						empty = (Boolean) innerMethod.invoke(set, innerArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					if (guard != null) {
						return empty;
					}
					if (empty) {
						return false;
					}
					return true;
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}, biPredicateKey);
			method = ReflectCache.resolveMethod(-4366988935712890650L, key);
			try {
				method.invoke(this, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			args = ReflectCache.packArgs(ReflectCache.resolveField(-4361361296226346111L, key).get(null), subscribeKey,
					(Consumer<ParticipantHolder>) holder -> {
				try {
					long innerKey = 130519561439729L;
					long registerKey = innerKey ^ 0x69cafda2a2f9L;
					int[] guard = Flag.controlState();
					if (guard == null && holder == null) {
						return;
					}
					Object[] innerArgs = ReflectCache.packArgs(ReflectCache.resolveField(-8398990466476226699L, innerKey).get(null),
							registerKey, (Consumer<ContextHolder>) context -> {
						try {
							long listenerKey = 89680480475822L;
							long sharingKey = listenerKey ^ 0x2c77a30592a2L;
							long otherKey = listenerKey ^ 0x24074f4b8adL;
							int[] innerGuard = Flag.controlState();
							if (innerGuard == null && context instanceof SharingSettings) {
								Object[] listenerArgs = ReflectCache.packArgs(sharingKey);
								Method listenerMethod = ReflectCache.resolveMethod(-7403015761395410923L, listenerKey);
								try {
									listenerMethod.invoke(this, listenerArgs);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
							} else {
								Object[] listenerArgs = ReflectCache.packArgs(otherKey);
								Method listenerMethod = ReflectCache.resolveMethod(-7402842626473139100L, listenerKey);
								try {
									listenerMethod.invoke(this, listenerArgs);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
							}
							ReflectCache.resolveField(-7402503901580083701L, listenerKey).set(this, context);
						} catch (Throwable thrown) {
							throw rethrow(thrown);
						}
					});
					Method innerMethod = ReflectCache.resolveMethod(-8387994285146314253L, innerKey);
					try {
						innerMethod.invoke(holder, innerArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			});
			method = ReflectCache.resolveMethod(-4343663524965802164L, key);
			try {
				method.invoke(this, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			args = ReflectCache.packArgs(ReflectCache.resolveField(-4371247038135880844L, key).get(null),
					ReflectCache.resolveField(-4460055858891675050L, key).get(null), pairKey,
					(Consumer<Pair>) pair -> {
				try {
					long innerKey = 100855848647608L;
					long stateKey = innerKey ^ 0x3f98c73bff00L;
					long applyKey = innerKey ^ 0x7702ce80fb8aL;
					int[] guard = Flag.controlState();
					boolean value = (Boolean) pair.getFirst();
					if (guard == null) {
						if (!value) {
							return;
						}
						value = (Boolean) pair.getSecond();
						if (!value) {
							return;
						}
						Object[] innerArgs = ReflectCache.packArgs(ReflectCache.resolveField(4058700983271952627L, innerKey).get(null),
								stateKey);
						Method innerMethod = ReflectCache.resolveMethod(4176745866892462086L, innerKey);
						Object result;
						try {
							result = innerMethod.invoke(this, innerArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						value = (Boolean) result;
					}
					if (!value) {
						return;
					}
					Object[] innerArgs = ReflectCache.packArgs(applyKey);
					Method innerMethod = ReflectCache.resolveMethod(4058878924998589662L, innerKey);
					try {
						innerMethod.invoke(this, innerArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			});
			method = ReflectCache.resolveMethod(-4346572008270009238L, key);
			try {
				method.invoke(this, args);
				return;
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	private void updateState(final long key) {
		try {
			final long setValueKey = key ^ 0xf67f4a1c41eL;
			final long lookupKey = key ^ 0x19c56c18ccb4L;
			final long kindKey = key ^ 0x3dc5a7d9d37fL;
			int[] guard = Flag.controlState();
			boolean isChannel = ReflectCache.resolveField(857700005419789481L, key).get(this) instanceof Channel;
			Flag flag = (Flag) ReflectCache.resolveField(857726100222452551L, key).get(null);
			if (guard == null) {
				Object[] args = ReflectCache.packArgs(flag, Boolean.valueOf(true), setValueKey);
				Method method = ReflectCache.resolveMethod(737603559031144520L, key);
				try {
					method.invoke(this, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				if (!isChannel) {
					Object defaultFlag = ReflectCache.resolveField(768410757396000978L, key).get(null);
					args = ReflectCache.packArgs();
					method = ReflectCache.resolveMethod(705523633520376261L, key);
					Object defaultValue;
					try {
						defaultValue = method.invoke(null, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					args = ReflectCache.packArgs(defaultFlag, defaultValue, setValueKey);
					method = ReflectCache.resolveMethod(737603559031144520L, key);
					try {
						method.invoke(this, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				flag = (Flag) ReflectCache.resolveField(752448772233808633L, key).get(null);
			}

			Object[] args = ReflectCache.packArgs(flag, lookupKey);
			Method method = ReflectCache.resolveMethod(739415390196071346L, key);
			Object result;
			try {
				result = method.invoke(this, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Event event = (Event) result;

			Object kind = event;
			Object expected = guard;
			boolean matches;
			if (key < 0L) {
				matches = kind == (CardKey) expected;
			} else if (expected == null && kind == null) {
				matches = false;
			} else {
				if (expected == null) {
					args = ReflectCache.packArgs(kindKey);
					method = ReflectCache.resolveMethod(748464337862780347L, key);
					try {
						kind = method.invoke(event, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				expected = ReflectCache.resolveField(741085229568790533L, key).get(null);
				matches = kind == (CardKey) expected;
			}

			Flag visibleFlag = (Flag) ReflectCache.resolveField(857557514580485034L, key).get(null);
			boolean visible = matches;
			if (guard == null) {
				visible = !visible;
			}
			args = ReflectCache.packArgs(visibleFlag, Boolean.valueOf(visible), setValueKey);
			method = ReflectCache.resolveMethod(737603559031144520L, key);
			try {
				method.invoke(this, args);
				return;
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	private void onSessionStart(final long key) {
		try {
			Object[] args = ReflectCache.packArgs(ReflectCache.resolveField(2443325256654784840L, key)
					.get(null), Boolean.valueOf(false), key ^ 0x21502350ee11L);
			Method method = ReflectCache.resolveMethod(2320286953073584711L, key);
			try {
				method.invoke(this, args);
				return;
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@Override
	public void updateMembers(final @NotNull ParticipantInfo participant, final long key, final boolean added) {
		try {
			final long readKey = key ^ 0x16ea66e02fffL;
			final long writeKey = key ^ 0x48fe592755L;
			int[] guard = Flag.controlState();
			if (participant == null) {
				Object[] args = ReflectCache.packArgs(5);
				Method method = ReflectCache.resolveMethod(-1680732882293701092L, key);
				try {
					method.invoke(null, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}

			Object[] args = ReflectCache.packArgs(ReflectCache.resolveField(-1593431302527937639L, key).get(null), readKey);
			Method method = ReflectCache.resolveMethod(-1654543662137272071L, key);
			Object current;
			try {
				current = method.invoke(this, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			HashSet members = new HashSet<>((Collection) current);
			if (guard == null) {
				if (added) {
					args = ReflectCache.packArgs(participant);
					method = ReflectCache.resolveMethod(-1680815476127539840L, key);
					try {
						method.invoke(members, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					if (key < 0L) {
						return;
					}
				} else {
					args = ReflectCache.packArgs(participant);
					method = ReflectCache.resolveMethod(-1681120996890646766L, key);
					try {
						((Boolean) method.invoke(members, args)).booleanValue();
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			}

			args = ReflectCache.packArgs(ReflectCache.resolveField(-1593431302527937639L, key).get(null), members, writeKey);
			method = ReflectCache.resolveMethod(-1623704172599352573L, key);
			try {
				method.invoke(this, args);
				return;
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@Override
	public void refresh(final long key) {
		try {
			final long holderKey = key ^ 0x3558fe6103f8L;
			final long refreshKey = key ^ 0x40128fea3581L;
			int[] guard = Flag.controlState();
			Object[] args = ReflectCache.packArgs(this, holderKey);
			Method method = ReflectCache.resolveMethod(-4332843058866802532L, key);
			ParticipantHolder holder;
			try {
				holder = (ParticipantHolder) method.invoke(null, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			if (key < 0L) {
				return;
			}
			if (guard == null && holder == null) {
				return;
			}
			args = ReflectCache.packArgs(refreshKey);
			method = ReflectCache.resolveMethod(-4332748268048352904L, key);
			try {
				method.invoke(holder, args);
				return;
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Reports a null value passed for a non-null parameter.
	// Runs the null checks before the superclass constructor is invoked.
	private static AccountStore checkArguments(AccountStore accountStore, ClientContext contextHolder, SessionState state,
	                                           ClientConnection connection, ClientSession2 client) {
		if (accountStore == null) {
			throwInvalidState(0);
		}
		if (contextHolder == null) {
			throwInvalidState(1);
		}
		if (state == null) {
			throwInvalidState(2);
		}
		if (connection == null) {
			throwInvalidState(3);
		}
		if (client == null) {
			throwInvalidState(4);
		}
		return accountStore;
	}

	private static void throwInvalidState(final int index) {
		long key = 82854987902929L;
		int[] guard = Flag.controlState();
		String format = decodeString(-773837280 - -(char) -11929, 773837280 - 30443, (int) key);
		Object[] formatArgs = new Object[3];
		if (guard == null) {
			switch (index) {
				case 1:
					formatArgs[0] = decodeString(-773837280 - -(char) -11931, -773837280 - -29330, (int) key);
					break;
				case 2:
					formatArgs[0] = decodeString(-773837280 - -(char) -11934, -773837280 - -(char) -29906, (int) key);
					break;
				case 3:
					formatArgs[0] = decodeString(-773837280 - -(char) -11933, 773837280 - 22872, (int) key);
					break;
				case 4:
					formatArgs[0] = decodeString(-773837280 - -(char) -11936, 773837280 - (char) -17707, (int) key);
					break;
				case 5:
					formatArgs[0] = decodeString(-773837280 - -(char) -11935, -773837280 - -(char) -17499, (int) key);
					break;
				default:
					formatArgs[0] = decodeString(-773837280 - -(char) -11932, 773837280 - 23544, (int) key);
					break;
			}
		}
		formatArgs[1] = decodeString(-773837280 - -(char) -11922, -773837280 - -23865, (int) key);
		if (guard == null) {
			switch (index) {
				case 5:
					formatArgs[2] = decodeString(-773837280 - -(char) -11924, 773837280 - (char) -31502, (int) key);
					break;
				default:
					formatArgs[2] = decodeString(-773837280 - -(char) -11921, 773837280 - (char) -30214, (int) key);
					break;
			}
		}
		String message = String.format(format, formatArgs);
		throw new IllegalArgumentException(message);
	}

	private static IllegalArgumentException wrapError(IllegalArgumentException error) {
		return error;
	}

	// Decodes and caches an entry of the string table.
	private static String decodeString(int first, int second, int secondR) {
		int index = (first ^ secondR ^ 0xffffd057) & 0xffff;
		String res = internedStrings[index];
		if (res == null) {
			char[] resChars = strings[index].toCharArray();
			int step;

			switch (resChars[0] & 0xff) {
				case 0:
					step = 123;
					break;
				case 1:
					step = 214;
					break;
				case 2:
					step = 254;
					break;
				case 3:
					step = 176;
					break;
				case 4:
					step = 164;
					break;
				case 5:
					step = 149;
					break;
				case 6:
					step = 193;
					break;
				case 7:
					step = 245;
					break;
				case 8:
					step = 39;
					break;
				case 9:
					step = 61;
					break;
				case 10:
					step = 161;
					break;
				case 11:
					step = 144;
					break;
				case 12:
					step = 249;
					break;
				case 13:
					step = 170;
					break;
				case 14:
					step = 45;
					break;
				case 15:
					step = 75;
					break;
				case 16:
					step = 1;
					break;
				case 17:
					step = 88;
					break;
				case 18:
					step = 188;
					break;
				case 19:
					step = 194;
					break;
				case 20:
					step = 172;
					break;
				case 21:
					step = 131;
					break;
				case 22:
					step = 41;
					break;
				case 23:
					step = 25;
					break;
				case 24:
					step = 187;
					break;
				case 25:
					step = 112;
					break;
				case 26:
					step = 243;
					break;
				case 27:
					step = 179;
					break;
				case 28:
					step = 157;
					break;
				case 29:
					step = 87;
					break;
				case 30:
					step = 220;
					break;
				case 31:
					step = 232;
					break;
				case 32:
					step = 238;
					break;
				case 33:
					step = 184;
					break;
				case 34:
					step = 28;
					break;
				case 35:
					step = 139;
					break;
				case 36:
					step = 114;
					break;
				case 37:
					step = 208;
					break;
				case 38:
					step = 71;
					break;
				case 39:
					step = 17;
					break;
				case 40:
					step = 133;
					break;
				case 41:
					step = 52;
					break;
				case 42:
					step = 124;
					break;
				case 43:
					step = 186;
					break;
				case 44:
					step = 240;
					break;
				case 45:
					step = 60;
					break;
				case 46:
					step = 156;
					break;
				case 47:
					step = 57;
					break;
				case 48:
					step = 18;
					break;
				case 49:
					step = 247;
					break;
				case 50:
					step = 98;
					break;
				case 51:
					step = 213;
					break;
				case 52:
					step = 203;
					break;
				case 53:
					step = 50;
					break;
				case 54:
					step = 235;
					break;
				case 55:
					step = 101;
					break;
				case 56:
					step = 19;
					break;
				case 57:
					step = 108;
					break;
				case 58:
					step = 68;
					break;
				case 59:
					step = 15;
					break;
				case 60:
					step = 6;
					break;
				case 61:
					step = 248;
					break;
				case 62:
					step = 30;
					break;
				case 63:
					step = 11;
					break;
				case 64:
					step = 86;
					break;
				case 65:
					step = 207;
					break;
				case 66:
					step = 117;
					break;
				case 67:
					step = 166;
					break;
				case 68:
					step = 168;
					break;
				case 69:
					step = 252;
					break;
				case 70:
					step = 121;
					break;
				case 71:
					step = 137;
					break;
				case 72:
					step = 125;
					break;
				case 73:
					step = 102;
					break;
				case 74:
					step = 159;
					break;
				case 75:
					step = 140;
					break;
				case 76:
					step = 251;
					break;
				case 77:
					step = 142;
					break;
				case 78:
					step = 233;
					break;
				case 79:
					step = 3;
					break;
				case 80:
					step = 48;
					break;
				case 81:
					step = 178;
					break;
				case 82:
					step = 20;
					break;
				case 83:
					step = 9;
					break;
				case 84:
					step = 204;
					break;
				case 85:
					step = 49;
					break;
				case 86:
					step = 173;
					break;
				case 87:
					step = 55;
					break;
				case 88:
					step = 42;
					break;
				case 89:
					step = 33;
					break;
				case 90:
					step = 120;
					break;
				case 91:
					step = 32;
					break;
				case 92:
					step = 218;
					break;
				case 93:
					step = 35;
					break;
				case 94:
					step = 239;
					break;
				case 95:
					step = 95;
					break;
				case 96:
					step = 66;
					break;
				case 97:
					step = 165;
					break;
				case 98:
					step = 216;
					break;
				case 99:
					step = 190;
					break;
				case 100:
					step = 169;
					break;
				case 101:
					step = 242;
					break;
				case 102:
					step = 253;
					break;
				case 103:
					step = 118;
					break;
				case 104:
					step = 70;
					break;
				case 105:
					step = 54;
					break;
				case 106:
					step = 8;
					break;
				case 107:
					step = 5;
					break;
				case 108:
					step = 27;
					break;
				case 109:
					step = 94;
					break;
				case 110:
					step = 72;
					break;
				case 111:
					step = 234;
					break;
				case 112:
					step = 174;
					break;
				case 113:
					step = 135;
					break;
				case 114:
					step = 177;
					break;
				case 115:
					step = 155;
					break;
				case 116:
					step = 79;
					break;
				case 117:
					step = 222;
					break;
				case 118:
					step = 74;
					break;
				case 119:
					step = 132;
					break;
				case 120:
					step = 209;
					break;
				case 121:
					step = 205;
					break;
				case 122:
					step = 182;
					break;
				case 123:
					step = 192;
					break;
				case 124:
					step = 223;
					break;
				case 125:
					step = 138;
					break;
				case 126:
					step = 230;
					break;
				case 127:
					step = 109;
					break;
				case 128:
					step = 40;
					break;
				case 129:
					step = 82;
					break;
				case 130:
					step = 21;
					break;
				case 131:
					step = 2;
					break;
				case 132:
					step = 152;
					break;
				case 133:
					step = 73;
					break;
				case 134:
					step = 198;
					break;
				case 135:
					step = 16;
					break;
				case 136:
					step = 47;
					break;
				case 137:
					step = 122;
					break;
				case 138:
					step = 22;
					break;
				case 139:
					step = 145;
					break;
				case 140:
					step = 64;
					break;
				case 141:
					step = 111;
					break;
				case 142:
					step = 80;
					break;
				case 143:
					step = 241;
					break;
				case 144:
					step = 4;
					break;
				case 145:
					step = 181;
					break;
				case 146:
					step = 199;
					break;
				case 147:
					step = 224;
					break;
				case 148:
					step = 29;
					break;
				case 149:
					step = 99;
					break;
				case 150:
					step = 34;
					break;
				case 151:
					step = 77;
					break;
				case 152:
					step = 44;
					break;
				case 153:
					step = 69;
					break;
				case 154:
					step = 212;
					break;
				case 155:
					step = 210;
					break;
				case 156:
					step = 81;
					break;
				case 157:
					step = 59;
					break;
				case 158:
					step = 215;
					break;
				case 159:
					step = 12;
					break;
				case 160:
					step = 185;
					break;
				case 161:
					step = 36;
					break;
				case 162:
					step = 24;
					break;
				case 163:
					step = 227;
					break;
				case 164:
					step = 107;
					break;
				case 165:
					step = 103;
					break;
				case 166:
					step = 147;
					break;
				case 167:
					step = 143;
					break;
				case 168:
					step = 0;
					break;
				case 169:
					step = 255;
					break;
				case 170:
					step = 53;
					break;
				case 171:
					step = 97;
					break;
				case 172:
					step = 217;
					break;
				case 173:
					step = 26;
					break;
				case 174:
					step = 183;
					break;
				case 175:
					step = 180;
					break;
				case 176:
					step = 163;
					break;
				case 177:
					step = 225;
					break;
				case 178:
					step = 201;
					break;
				case 179:
					step = 196;
					break;
				case 180:
					step = 23;
					break;
				case 181:
					step = 46;
					break;
				case 182:
					step = 89;
					break;
				case 183:
					step = 197;
					break;
				case 184:
					step = 100;
					break;
				case 185:
					step = 62;
					break;
				case 186:
					step = 58;
					break;
				case 187:
					step = 51;
					break;
				case 188:
					step = 78;
					break;
				case 189:
					step = 91;
					break;
				case 190:
					step = 129;
					break;
				case 191:
					step = 136;
					break;
				case 192:
					step = 151;
					break;
				case 193:
					step = 160;
					break;
				case 194:
					step = 206;
					break;
				case 195:
					step = 14;
					break;
				case 196:
					step = 231;
					break;
				case 197:
					step = 38;
					break;
				case 198:
					step = 63;
					break;
				case 199:
					step = 244;
					break;
				case 200:
					step = 171;
					break;
				case 201:
					step = 228;
					break;
				case 202:
					step = 65;
					break;
				case 203:
					step = 67;
					break;
				case 204:
					step = 153;
					break;
				case 205:
					step = 106;
					break;
				case 206:
					step = 150;
					break;
				case 207:
					step = 200;
					break;
				case 208:
					step = 76;
					break;
				case 209:
					step = 85;
					break;
				case 210:
					step = 104;
					break;
				case 211:
					step = 148;
					break;
				case 212:
					step = 37;
					break;
				case 213:
					step = 175;
					break;
				case 214:
					step = 56;
					break;
				case 215:
					step = 105;
					break;
				case 216:
					step = 211;
					break;
				case 217:
					step = 92;
					break;
				case 218:
					step = 113;
					break;
				case 219:
					step = 134;
					break;
				case 220:
					step = 250;
					break;
				case 221:
					step = 221;
					break;
				case 222:
					step = 127;
					break;
				case 223:
					step = 162;
					break;
				case 224:
					step = 13;
					break;
				case 225:
					step = 167;
					break;
				case 226:
					step = 158;
					break;
				case 227:
					step = 130;
					break;
				case 228:
					step = 84;
					break;
				case 229:
					step = 191;
					break;
				case 230:
					step = 154;
					break;
				case 231:
					step = 128;
					break;
				case 232:
					step = 226;
					break;
				case 233:
					step = 7;
					break;
				case 234:
					step = 96;
					break;
				case 235:
					step = 83;
					break;
				case 236:
					step = 90;
					break;
				case 237:
					step = 126;
					break;
				case 238:
					step = 219;
					break;
				case 239:
					step = 110;
					break;
				case 240:
					step = 202;
					break;
				case 241:
					step = 93;
					break;
				case 242:
					step = 115;
					break;
				case 243:
					step = 146;
					break;
				case 244:
					step = 195;
					break;
				case 245:
					step = 141;
					break;
				case 246:
					step = 31;
					break;
				case 247:
					step = 43;
					break;
				case 248:
					step = 189;
					break;
				case 249:
					step = 10;
					break;
				case 250:
					step = 237;
					break;
				case 251:
					step = 246;
					break;
				case 252:
					step = 229;
					break;
				case 253:
					step = 116;
					break;
				case 254:
					step = 236;
					break;
				default:
					step = 119;
					break;
			}

			int stepFirst = step;
			int stepSecond = second ^ secondR;
			int counterFirst = (stepSecond & 0xff) - stepFirst;
			if (counterFirst < 0) {
				counterFirst += 256;
			}

			int counterSecond = ((stepSecond & 0xffff) >>> 8) - stepFirst;
			if (counterSecond < 0) {
				counterSecond += 256;
			}

			for (int i = 0; i < resChars.length; i++) {
				if (i % 2 == 0) {
					resChars[i] = (char) (resChars[i] ^ counterFirst);
					counterFirst = ((counterFirst << 5) | (counterFirst >>> 3));
					counterFirst = counterFirst ^ resChars[i];
					counterFirst = counterFirst & 0xff;
				} else {
					resChars[i] = (char) (resChars[i] ^ counterSecond);
					counterSecond = ((counterSecond << 5) | (counterSecond >>> 3));
					counterSecond = counterSecond ^ resChars[i];
					counterSecond = counterSecond & 0xff;
				}
			}
			internedStrings[index] = new String(resChars).intern();
		}
		return internedStrings[index];
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

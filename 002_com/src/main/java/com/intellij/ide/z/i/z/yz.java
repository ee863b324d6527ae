/*
 * Sets up and drives properties, an item list, a selection and listeners for entries keyed by a,
 * and opens URLs in the browser. Nearly every step goes through ReflectCache. Each step resolves a
 * Field or Method from a numeric id together with the caller's flowId, packs arguments that
 * usually include flowId XOR a per-call constant, and invokes the member. An
 * InvocationTargetException is unwrapped and its cause rethrown unchanged through rethrow$. The
 * constructor stores its collaborators and then runs two resolved steps on this, while i fills
 * properties, items, the selection and the listeners. Messages come from the table a, decoded
 * lazily into d.
 */
package com.intellij.ide.z.i.z;

import app.reflect.ReflectCache;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.dialog.yW;
import com.intellij.ide.dialog.yb;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class yz extends f implements Q {
	/**
	 * Created as the very last step of the static initializer, only after both encoded sources
	 * have been read through.
	 */
	private static final Logger b;
	/**
	 * Context object from the constructor; it is assigned before the setup and sync steps run, so
	 * anything those steps read from this field is already set.
	 */
	@NotNull
	private final com.intellij.ide.z.m P;
	/**
	 * The constructor keeps the caller's own map instance, with no copy, so entries the caller
	 * adds later are visible here; it accepts a raw Map, so key and value types are not checked at
	 * that point.
	 */
	private final Map<com.intellij.ide.z.a, yd> m;
	private final yb s_2;
	private final com.intellij.ide.z.M.Y J;
	/**
	 * Pooled executor from AppExecutorUtil, obtained once per instance when the instance is
	 * created.
	 */
	private final Executor t = AppExecutorUtil.getAppExecutorService();
	/**
	 * Twelve entries filled by the static initializer; a(int, int, int) reads an entry from here
	 * and decodes it again on first use, but never writes to this array.
	 */
	private static final String[] a;
	/**
	 * Cache for a(int, int, int), the same length as a; a null slot means that entry has not been
	 * decoded yet.
	 */
	private static final String[] d;

	// Decodes the encoded string table into a and prepares the cache d.
	static {
		// Holds the twelve decoded entries; count is the next free slot and grows by one per
		// chunk, so more than twelve chunks across both sources would run past the array.
		String[] decoded = new String[12];
		int count = 0;
		String source = "";
		int length = ""
				.length();
		// Each chunk's length is stored as a char in the source just before that chunk. The first
		// length is given inline here, and later ones are read with source.charAt(offset) once
		// offset moves past the previous chunk.
		char chunkLength = '+';
		int offset = -1;
		decode: while (true) {
			// XOR key for the first source; the second source uses 94, which is set before its
			// first chunk is read.
			int key = 99;
			offset++;
			String chunk = source.substring(offset, offset + chunkLength);
			// mode -1 marks the first source and 0 the second. When the first source runs out, its
			// default branch swaps in the second source. When the second runs out, case 0
			// publishes a, allocates d and creates the logger before leaving the decode loop.
			int mode = -1;
			while (true) {
				int currentMode = mode;
				int previousMode = mode;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int index = 0;
				int limit = charCount;
				char[] buffer = chars;
				int seed = key;
				int pending;
				// A chunk of at most one char goes straight to the XOR step. A longer one meets
				// the end test first, which falls through to the XOR step because index starts at
				// 0.
				if (charCount <= 1) {
					pending = 0;
				} else {
					pending = 1;
				}
				while (true) {
					if (pending != 0) {
						int limitCopy = limit;
						char[] bufferCopy = buffer;
						int seedCopy = seed;
						limit = limitCopy;
						// The whole chunk has been XORed once index reaches its length; the buffer
						// then becomes an interned String and is stored in the next slot.
						if (limitCopy <= index) {
							String text = new String(buffer).intern();
							int remaining = limit;
							switch (currentMode) {
								case 0:
									decoded[count++] = text;
									// Moves past this chunk; if the source has more, the char at
									// the new offset is the next chunk's length.
									if ((offset += chunkLength) < length) {
										chunkLength = source.charAt(offset);
										break;
									}
									a = decoded;
									d = new String[12];
									b = Logger.getInstance(yz.class);
									break decode;
								default:
									decoded[count++] = text;
									if ((offset += chunkLength) < length) {
										chunkLength = source.charAt(offset);
										continue decode;
									}
									// Switches to the second source and resets offset to -1, so
									// the increment below lands on its first char, with an inline
									// first length of 16.
									source = "";
									length = ""
											.length();
									chunkLength = '\u0010';
									offset = -1;
									break;
							}
							// key 94 and mode 0 then hold for every chunk of the second source,
							// because only continue decode, taken from the first source, resets
							// them to 99 and -1.
							key = 94;
							offset++;
							chunk = source.substring(offset, offset + chunkLength);
							mode = 0;
							break;
						}
						pending = 0;
						continue;
					}
					int seedValue = seed;
					char[] target = buffer;
					int position = index;
					while (true) {
						char[] targetChars = target;
						int targetIndex = position;
						int mask = seedValue;
						char original = target[position];
						int salt;
						// Each char is XORed with key ^ salt, where salt cycles through seven
						// fixed values by index % 7. For example, with key 99 the char at index 0
						// is XORed with 99 ^ 87 = 52, and the char at index 7 with the same 52.
						switch (index % 7) {
							case 0:
								salt = 87;
								break;
							case 1:
								salt = 116;
								break;
							case 2:
								salt = 53;
								break;
							case 3:
								salt = 88;
								break;
							case 4:
								salt = 77;
								break;
							case 5:
								salt = 27;
								break;
							default:
								salt = 15;
								break;
						}
						targetChars[targetIndex] = (char) (original ^ (mask ^ salt));
						index++;
						// seed holds the key, which is non-zero for both sources, so each pass
						// XORs one char and then returns to the end test.
						if (seed != 0) {
							pending = 1;
							break;
						}
						seedValue = seed;
						target = buffer;
						position = seed;
					}
				}
			}
		}
	}

	/**
	 * Stores the context, handler map, delegate and client, then invokes two resolved methods on
	 * this, first setup and then sync, each with its own key derived from flowId.
	 */
	yz(@NotNull com.intellij.ide.z.m context, @NotNull com.intellij.ide.z.M.Y client, @NotNull yb delegate, long flowId,
			@NotNull Map handlers) throws IllegalAccessException {
		// The superclass receives flowId mixed with a constant, plus a static S value read through
		// a resolved field; that read happens before any field of this class is assigned.
		super(flowId ^ 0x3c8d2ee3a182L,
				(com.intellij.ide.dialog.S) ReflectCache.resolveField(849052193122435021L, flowId).get(null));
		// Each key is flowId XOR a fixed constant and is passed as the only argument to its
		// resolved method; flowId is also passed to resolveMethod along with the member id.
		long setupKey = flowId ^ 0x5500dc785a5eL;
		long syncKey = flowId ^ 0x200f08f89219L;
		try {
			// All four fields are assigned before setup and sync are invoked on this, so code run
			// by those methods finds them set; final fields must also be assigned on every path
			// before the constructor completes, which this order keeps.
			P = context;
			m = handlers;
			this.s_2 = delegate;
			J = client;
			Object[] setupArgs = ReflectCache.packArgs(setupKey);
			Method setup = ReflectCache.resolveMethod(754045831678834868L, flowId);
			try {
				// Unwrapping InvocationTargetException makes a failure inside the resolved method
				// surface as its own exception type instead of the reflective wrapper.
				setup.invoke(this, setupArgs);
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
			Object[] syncArgs = ReflectCache.packArgs(syncKey);
			Method sync = ReflectCache.resolveMethod(753534970121359592L, flowId);
			try {
				sync.invoke(this, syncArgs);
				return;
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
		} catch (Throwable undeclared$) {
			// Any Throwable, checked or not, including IllegalAccessException from the field
			// reads, goes to rethrow$ and is thrown as is; the declared throws clause does not
			// limit what escapes.
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Reads an object from an instance field and invokes a resolved method on it with the derived
	 * key and a null second argument; nothing is returned, and a failure inside that method
	 * propagates unchanged.
	 */
	@Override
	public void Q(long flowId) {
		try {
			long dispatchKey = flowId ^ 0x535faf6f5ef4L;
			Object receiver = ReflectCache.resolveField(6300564274102592848L, flowId).get(this);
			Object[] dispatchArgs = ReflectCache.packArgs(dispatchKey, null);
			Method dispatch = ReflectCache.resolveMethod(6202790285058375090L, flowId);
			try {
				dispatch.invoke(receiver, dispatchArgs);
				return;
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Invokes a resolved static method with the derived key, the value of an instance field, true
	 * and null, in that order; packArgs keeps this order, and it must match that method's
	 * parameters.
	 */
	@Override
	public void S(long flowId) {
		try {
			Object[] updateArgs = ReflectCache.packArgs(flowId ^ 0x7f43354d908bL,
					ReflectCache.resolveField(5675769360672685284L, flowId).get(this), true, null);
			Method update = ReflectCache.resolveMethod(5739446362588356584L, flowId);
			try {
				update.invoke(null, updateArgs);
				return;
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Reads the current yb from a field. Unless s.y() returns non-null, it first asks that yb a
	 * boolean question: false ends the call with nothing applied, and true runs a reload step on
	 * another field's object and reads the yb field again before the final apply. With a non-null
	 * s.y() result, both the check and the reload are skipped.
	 */
	@Override
	public void g(long flowId) {
		try {
			long readyKey = flowId ^ 0x2bb6fc7424afL;
			long reloadKey = flowId ^ 0x66d16ea6038dL;
			long applyKey = flowId ^ 0x6c27ef43a93L;
			// Only its null-ness matters here: null takes the check-and-reload path, and anything
			// else jumps straight to the apply step on the first value read.
			int[] flags = s.y();
			yb current;
			resolved: {
				IllegalStateException failure;
				try {
					current = (yb) ReflectCache.resolveField(-8979665528741731343L, flowId).get(this);
					if (flags != null) {
						break resolved;
					}
					Object[] readyArgs = ReflectCache.packArgs(readyKey);
					Method readyCheck = ReflectCache.resolveMethod(-8976488198438571585L, flowId);
					yb checked = current;
					boolean ready;
					try {
						ready = (Boolean) readyCheck.invoke(checked, readyArgs);
					} catch (InvocationTargetException thrown) {
						throw thrown.getTargetException();
					}
					if (!ready) {
						return;
					}
				} catch (IllegalStateException caught) {
					// a(IllegalStateException) returns its argument, so this nested throw and
					// catch ends by throwing the same exception object that was caught.
					try {
						throw a(caught);
					} catch (IllegalStateException recaught) {
						failure = recaught;
						throw a(failure);
					}
				}
				try {
					Object reloadTarget = ReflectCache.resolveField(-8979857732931735231L, flowId).get(this);
					Object[] reloadArgs = ReflectCache.packArgs(reloadKey);
					Method reload = ReflectCache.resolveMethod(-9077399945078042284L, flowId);
					try {
						reload.invoke(reloadTarget, reloadArgs);
					} catch (InvocationTargetException thrown) {
						throw thrown.getTargetException();
					}
					// The field is read again after the reload, so the apply acts on whatever the
					// field holds once the reload has run, not on the value read at the start.
					current = (yb) ReflectCache.resolveField(-8979665528741731343L, flowId).get(this);
					break resolved;
				} catch (IllegalStateException caught) {
					failure = caught;
				}
				throw a(failure);
			}
			Object[] applyArgs = ReflectCache.packArgs(applyKey);
			Method apply = ReflectCache.resolveMethod(-8976299101905180591L, flowId);
			yb target = current;
			try {
				apply.invoke(target, applyArgs);
				return;
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Hands a Runnable to a resolved method on an executor read from a field, so the caller
	 * returns once the task is handed over. The task gets a URL from a resolved static method and
	 * passes it to BrowserUtil.browse.
	 */
	@Override
	public void V(long flowId) {
		try {
			Object executor = ReflectCache.resolveField(-6471431819469682497L, flowId).get(this);
			Object[] submitArgs = ReflectCache.packArgs((Runnable) () -> {
				try {
					// The task derives its keys from this fixed seed rather than from the
					// enclosing flowId.
					long browseSeed = 544196806497L;
					long urlKey = browseSeed ^ 0x55bda0af16eaL;
					// An Exception from getting the URL or from browsing is logged at error level
					// through a Logger read from a static field and is not rethrown. Errors and
					// other non-Exception throwables are not caught here and go on to rethrow$.
					try {
						Object[] urlArgs = ReflectCache.packArgs(urlKey);
						Method urlGetter = ReflectCache.resolveMethod(4987571863612302838L, browseSeed);
						String url;
						try {
							url = (String) urlGetter.invoke(null, urlArgs);
						} catch (InvocationTargetException browseThrown) {
							throw browseThrown.getTargetException();
						}
						BrowserUtil.browse(url);
					} catch (Exception browseFailure) {
						((Logger) ReflectCache.resolveField(4924816442112192386L, browseSeed).get(null)).error(browseFailure);
					}
				} catch (Throwable undeclared$) {
					throw rethrow$(undeclared$);
				}
			});
			Method submit = ReflectCache.resolveMethod(-6380459833082699846L, flowId);
			try {
				submit.invoke(executor, submitArgs);
				return;
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Checks the selection held by a field. With a non-negative flowId, a null selection returns
	 * quietly. Otherwise the selection is looked up through a resolved method on another field,
	 * and the Boolean result decides: true returns, and false throws IllegalStateException with a
	 * message from the string table.
	 */
	private void z(long flowId) {
		try {
			long selectionKey = flowId ^ 0x351d1d1a9aa6L;
			Object source = ReflectCache.resolveField(5775796518443790519L, flowId).get(this);
			Object[] selectionArgs = ReflectCache.packArgs(selectionKey);
			Method selectionGetter = ReflectCache.resolveMethod(5839459408937830743L, flowId);
			com.intellij.ide.z.a selected;
			try {
				selected = (com.intellij.ide.z.a) selectionGetter.invoke(source, selectionArgs);
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
			IllegalStateException failure;
			try {
				Object result = selected;
				InvocationTargetException invocationFailure;
				if (flowId >= 0L) {
					if (result == null) {
						return;
					}
					Object holders = ReflectCache.resolveField(5775743537095417984L, flowId).get(this);
					Object[] lookupArgs = ReflectCache.packArgs(selected);
					Method lookup = ReflectCache.resolveMethod(5950087514244659721L, flowId);
					try {
						result = lookup.invoke(holders, lookupArgs);
					} catch (InvocationTargetException thrown) {
						invocationFailure = thrown;
						throw invocationFailure.getTargetException();
					}
				}
				boolean found;
				try {
					if (false) {
						throw (InvocationTargetException) null;
					}
					found = (Boolean) result;
				} catch (InvocationTargetException thrown) {
					invocationFailure = thrown;
					throw invocationFailure.getTargetException();
				}
				if (found) {
					return;
				}
			} catch (IllegalStateException caught) {
				try {
					throw a(caught);
				} catch (IllegalStateException recaught) {
					failure = recaught;
					throw a(failure);
				}
			}
			try {
				// The message index is computed inside a(int, int, int) as (id ^ (int) flowId ^
				// 0xb30) & 0xffff with id -1250928607, so it depends on the low bits of flowId and
				// must land below 12.
				throw new IllegalStateException(a(-1250932080 - -3473, -1250932080 - 442, (int) flowId));
			} catch (IllegalStateException caught) {
				failure = caught;
			}
			// a(failure) hands back the same exception, so the one created just above is what
			// escapes.
			throw a(failure);
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Sets up state in a fixed order. It copies two properties from a source object through a
	 * shared converter, registers a factory that maps each a to its yd, and attaches listeners to
	 * the holder of the active a. It then builds the item list from all holders, chooses the
	 * selection, pushes settings to one holder, registers a watcher listener, and finally makes a
	 * static attach call with this. Every property write uses the setter resolved from one id,
	 * together with propertyKey.
	 */
	private void i(long flowId) {
		try {
			long primaryKey = flowId ^ 0x3eb1072f1a7cL;
			long propertyKey = flowId ^ 0x6b396b7a5744L;
			long secondaryKey = flowId ^ 0x2d72294c850bL;
			long factoryKey = flowId ^ 0x242d8f771df5L;
			long activeKey = flowId ^ 0x4012c99a52e1L;
			long pairListenerKey = flowId ^ 0x466b6d20de28L;
			long stateListenerKey = flowId ^ 0x6c7684ab05eL;
			long selectedKey = flowId ^ 0x5b32e9b04e17L;
			long pluginCheckKey = flowId ^ 0x5933c59353fL;
			long settingsKey = flowId ^ 0x6184607d4b99L;
			long holderKey = flowId ^ 0x7d9bf3c35feeL;
			// settingsUpdateKey equals propertyKey, and watcherKey equals stateListenerKey,
			// because each pair XORs flowId with the same constant.
			long settingsUpdateKey = flowId ^ 0x6b396b7a5744L;
			long watcherKey = flowId ^ 0x6c7684ab05eL;
			long attachKey = flowId ^ 0x339ada53fb6eL;
			// Property ids come from static fields and values from a getter on an instance field;
			// the raw value passes through a static converter before the setter stores it under
			// that property.
			Object primaryProperty = ReflectCache.resolveField(-7409731500570617437L, flowId).get(null);
			Object primarySource = ReflectCache.resolveField(-7466890778568086976L, flowId).get(this);
			Object[] primaryArgs = ReflectCache.packArgs(primaryKey);
			Method primaryGetter = ReflectCache.resolveMethod(-7414848789333117090L, flowId);
			Object primaryRaw;
			try {
				primaryRaw = primaryGetter.invoke(primarySource, primaryArgs);
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
			Object[] primaryConvertArgs = ReflectCache.packArgs(primaryRaw);
			Method primaryConverter = ReflectCache.resolveMethod(-7411142802528292995L, flowId);
			Object primaryValue;
			try {
				primaryValue = primaryConverter.invoke(null, primaryConvertArgs);
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
			Object[] primarySetArgs = ReflectCache.packArgs(primaryProperty, primaryValue, propertyKey);
			Method primarySetter = ReflectCache.resolveMethod(-7393192214831688942L, flowId);
			try {
				primarySetter.invoke(this, primarySetArgs);
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
			// Read after the first property write; only null versus non-null matters below, and
			// the rest of the method keeps this one result in flagsCopy.
			int[] flags = s.y();
			Object secondaryProperty = ReflectCache.resolveField(-7405727701329051118L, flowId).get(null);
			Object secondarySource = ReflectCache.resolveField(-7466890778568086976L, flowId).get(this);
			Object[] secondaryArgs = ReflectCache.packArgs(secondaryKey);
			Method secondaryGetter = ReflectCache.resolveMethod(-7387765324229302114L, flowId);
			Object secondaryRaw;
			try {
				secondaryRaw = secondaryGetter.invoke(secondarySource, secondaryArgs);
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
			Object[] secondaryConvertArgs = ReflectCache.packArgs(secondaryRaw);
			// Uses the same converter id as the primary value, so both properties go through one
			// conversion.
			Method secondaryConverter = ReflectCache.resolveMethod(-7411142802528292995L, flowId);
			Object secondaryValue;
			try {
				secondaryValue = secondaryConverter.invoke(null, secondaryConvertArgs);
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
			Object[] secondarySetArgs = ReflectCache.packArgs(secondaryProperty, secondaryValue, propertyKey);
			Method secondarySetter = ReflectCache.resolveMethod(-7393192214831688942L, flowId);
			try {
				secondarySetter.invoke(this, secondarySetArgs);
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
			// The two static field values given to the factory appear again later. The first is
			// the key used to read the settings holder, and the second is the property that
			// receives the final selection.
			Object[] factoryArgs = ReflectCache.packArgs(ReflectCache.resolveField(-7466676276994167350L,
					flowId).get(null), ReflectCache.resolveField(-7466555878894109334L, flowId).get(null), factoryKey,
					(Function<com.intellij.ide.z.a, yd>) context -> {
				try {
					// The lambda derives its keys from this fixed seed rather than from the
					// enclosing flowId.
					long factorySeed = 45417175507691L;
					long refreshKey = factorySeed ^ 0x68eeaac31776L;
					int[] factoryFlags = s.y();
					Object factoryHolders = ReflectCache.resolveField(-2171344298451660422L, factorySeed).get(this);
					Object[] factoryLookupArgs = ReflectCache.packArgs(context);
					Method factoryLookup = ReflectCache.resolveMethod(-2051388305652599856L, factorySeed);
					Object created;
					try {
						created = factoryLookup.invoke(factoryHolders, factoryLookupArgs);
					} catch (InvocationTargetException factoryThrown) {
						throw factoryThrown.getTargetException();
					}
					yd createdHolder = (yd) created;
					int[] factoryFlagsCopy = factoryFlags;
					yd result;
					refreshed: {
						try {
							result = createdHolder;
							// With s.y() non-null, the holder is returned as found, without the
							// refresh.
							if (factoryFlagsCopy != null) {
								return result;
							}
							if (!(result instanceof b)) {
								break refreshed;
							}
						} catch (IllegalStateException factoryCaught) {
							throw a(factoryCaught);
						}
						b observer = (b) createdHolder;
						Object[] refreshArgs = ReflectCache.packArgs(refreshKey);
						Method refresh = ReflectCache.resolveMethod(-2174201761926841479L, factorySeed);
						try {
							refresh.invoke(observer, refreshArgs);
						} catch (InvocationTargetException factoryThrown) {
							throw factoryThrown.getTargetException();
						}
					}
					result = createdHolder;
					return result;
				} catch (Throwable undeclared$) {
					throw rethrow$(undeclared$);
				}
			});
			Method factoryRegistrar = ReflectCache.resolveMethod(-7366423490614913354L, flowId);
			try {
				factoryRegistrar.invoke(this, factoryArgs);
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
			int[] flagsCopy = flags;
			// The active a is read from the same field that later supplies the selected a and the
			// settings, each through a different getter.
			Object activeSource = ReflectCache.resolveField(-7466768780467144464L, flowId).get(this);
			Object[] activeArgs = ReflectCache.packArgs(activeKey);
			Method activeGetter = ReflectCache.resolveMethod(-7399809552082960112L, flowId);
			com.intellij.ide.z.a active;
			try {
				active = (com.intellij.ide.z.a) activeGetter.invoke(activeSource, activeArgs);
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
			Object itemsSource;
			itemsResolved: {
				itemsFromHolders: {
					IllegalStateException failure;
					// When there is no active a, this block is left early: the code after it sets
					// a property to true and goes on to build items from the holders, and no
					// listeners are registered.
					noActive: {
						Object holderCandidate;
						holderResolved: {
							IllegalStateException lookupFailure;
							try {
								holderCandidate = active;
								if (flagsCopy != null) {
									break holderResolved;
								}
								if (holderCandidate == null) {
									break noActive;
								}
							} catch (IllegalStateException caught) {
								try {
									throw a(caught);
								} catch (IllegalStateException recaught) {
									lookupFailure = recaught;
									throw a(lookupFailure);
								}
							}
							try {
								Object holderMap = ReflectCache.resolveField(-7466716211366827833L, flowId).get(this);
								Object[] lookupArgs = ReflectCache.packArgs(active);
								Method lookup = ReflectCache.resolveMethod(-7334901702194902419L, flowId);
								try {
									holderCandidate = (Object) lookup.invoke(holderMap, lookupArgs);
									break holderResolved;
								} catch (InvocationTargetException thrown) {
									throw thrown.getTargetException();
								}
							} catch (IllegalStateException caught) {
								lookupFailure = caught;
							}
							throw a(lookupFailure);
						}
						// With s.y() null, holderCandidate is the map's value for the active a,
						// cast to b. The two listeners below attach to that holder only, so they
						// follow the entry that was active when i ran.
						b activeHolder = (b) holderCandidate;
						try {
							Object[] pairListenerArgs = ReflectCache.packArgs(ReflectCache.resolveField(-7405862872627972581L,
									flowId).get(null),
									ReflectCache.resolveField(-7408495768042366608L, flowId).get(null), pairListenerKey,
									(Consumer<Pair>) pair -> {
								try {
									long pairSeed = 99895051009248L;
									long enabledKey = pairSeed ^ 0x725eca122986L;
									long fallbackKey = pairSeed ^ 0x1af8f8f56793L;
									long toggleKey = pairSeed ^ 0x285aab8d70f2L;
									int[] pairFlags = s.y();
									u first = (u) pair.first;
									int[] pairFlagsCopy = pairFlags;
									com.intellij.account.Y.i second = (com.intellij.account.Y.i) pair.second;
									s toggleProperty;
									boolean enabled;
									pairDecided: {
										IllegalStateException pairFailure;
										pairEnable: {
											IllegalStateException pairPending;
											pairFailed: {
												pairCheckSecond: {
													Object firstValue;
													pairFirstResolved: {
														IllegalStateException pairCheckFailure;
														try {
															toggleProperty = (s) ReflectCache.resolveField(-4718391101044445029L,
																	pairSeed).get(null);
															firstValue = first;
															// When s.y() returns non-null, the enabled check and
															// the fallback are skipped, and the first element
															// itself is tested for null.
															if (pairFlagsCopy != null) {
																break pairFirstResolved;
															}
															Object[] enabledArgs = ReflectCache.packArgs(enabledKey);
															Method enabledCheck = ReflectCache.resolveMethod(-4714863703376820070L,
																	pairSeed);
															Object firstTarget = firstValue;
															boolean isEnabled;
															try {
																isEnabled = (Boolean) enabledCheck.invoke(firstTarget, enabledArgs);
															} catch (InvocationTargetException pairThrown) {
																throw pairThrown.getTargetException();
															}
															if (isEnabled) {
																break pairCheckSecond;
															}
														} catch (IllegalStateException pairCaught) {
															try {
																throw a(pairCaught);
															} catch (IllegalStateException pairRecaught) {
																pairCheckFailure = pairRecaught;
																throw a(pairCheckFailure);
															}
														}
														try {
															Object[] fallbackArgs = ReflectCache.packArgs(fallbackKey);
															Method fallback = ReflectCache.resolveMethod(-4715493776645729961L,
																	pairSeed);
															try {
																firstValue = (Object) fallback.invoke(first, fallbackArgs);
																break pairFirstResolved;
															} catch (InvocationTargetException pairThrown) {
																throw pairThrown.getTargetException();
															}
														} catch (IllegalStateException pairCaught) {
															pairCheckFailure = pairCaught;
														}
														throw a(pairCheckFailure);
													}
													try {
														// A non-null first value decides true at once; only
														// a null one falls through to the second element's
														// null check.
														if (firstValue != null) {
															break pairEnable;
														}
													} catch (IllegalStateException pairCaught) {
														pairPending = pairCaught;
														break pairFailed;
													}
												}
												try {
													try {
														if (second != null) {
															break pairEnable;
														}
														enabled = false;
														break pairDecided;
													} catch (IllegalStateException pairCaught) {
														pairPending = pairCaught;
													}
												} catch (IllegalStateException pairCaught) {
													pairFailure = pairCaught;
													throw a(pairFailure);
												}
											}
											try {
												throw a(pairPending);
											} catch (IllegalStateException pairCaught) {
												pairFailure = pairCaught;
												throw a(pairFailure);
											}
										}
										try {
											enabled = true;
											break pairDecided;
										} catch (IllegalStateException pairCaught) {
											pairFailure = pairCaught;
										}
										throw a(pairFailure);
									}
									// The toggle setter is invoked on this with the property, the
									// boxed result and the key, in that order.
									Object[] toggleArgs = ReflectCache.packArgs(toggleProperty, Boolean.valueOf(enabled), toggleKey);
									Method toggle = ReflectCache.resolveMethod(-4697155755039443804L, pairSeed);
									try {
										toggle.invoke(this, toggleArgs);
										return;
									} catch (InvocationTargetException pairThrown) {
										throw pairThrown.getTargetException();
									}
								} catch (Throwable undeclared$) {
									throw rethrow$(undeclared$);
								}
							});
							Method pairSubscribe = ReflectCache.resolveMethod(-7363564210890050478L, flowId);
							try {
								pairSubscribe.invoke(activeHolder, pairListenerArgs);
							} catch (InvocationTargetException thrown) {
								throw thrown.getTargetException();
							}
							Object[] stateListenerArgs = ReflectCache.packArgs(ReflectCache.resolveField(-7407586320480630404L,
									flowId).get(null), stateListenerKey, (Consumer<com.intellij.ide.z.Y.s>) state -> {
								try {
									long stateSeed = 103270435691830L;
									Object[] stateArgs = ReflectCache.packArgs(ReflectCache.resolveField(-6966308685166964964L,
											stateSeed).get(null), state, stateSeed ^ 0x2f6c8f285124L);
									Method stateHandler = ReflectCache.resolveMethod(-6987793816118618766L, stateSeed);
									try {
										stateHandler.invoke(this, stateArgs);
										return;
									} catch (InvocationTargetException stateThrown) {
										throw stateThrown.getTargetException();
									}
								} catch (Throwable undeclared$) {
									throw rethrow$(undeclared$);
								}
							});
							Method stateSubscribe = ReflectCache.resolveMethod(-7408222727436174508L, flowId);
							try {
								stateSubscribe.invoke(activeHolder, stateListenerArgs);
							} catch (InvocationTargetException thrown) {
								throw thrown.getTargetException();
							}
							// itemsSource briefly holds the flags array. For flowId <= 0 that
							// array is what the list factory receives; for a positive flowId with
							// s.y() null, the items come from the holder map's values instead.
							itemsSource = flagsCopy;
							if (flowId <= 0L) {
								break itemsResolved;
							}
							// With a positive flowId and a non-null flags result, control leaves
							// this block and also sets the property to true before the items are
							// read from the holders.
							if (itemsSource == null) {
								break itemsFromHolders;
							}
						} catch (IllegalStateException caught) {
							failure = caught;
							throw a(failure);
						}
					}
					try {
						// This property is set to true when there is no active a, and also on the
						// non-null flags path above.
						Object[] enableArgs = ReflectCache.packArgs(ReflectCache.resolveField(-7407670243715803347L,
								flowId).get(null), Boolean.valueOf(true), propertyKey);
						Method enableSetter = ReflectCache.resolveMethod(-7393192214831688942L, flowId);
						try {
							enableSetter.invoke(this, enableArgs);
							break itemsFromHolders;
						} catch (InvocationTargetException thrown) {
							throw thrown.getTargetException();
						}
					} catch (IllegalStateException caught) {
						failure = caught;
					}
					throw a(failure);
				}
				Object holderMap = ReflectCache.resolveField(-7466716211366827833L, flowId).get(this);
				// The no-argument resolveMethod() supplies the argument array for a call that
				// takes no arguments, here the getter of the map's values.
				Object[] valuesArgs = ReflectCache.resolveMethod();
				Method valuesGetter = ReflectCache.resolveMethod(-7279484203132003511L, flowId);
				try {
					itemsSource = valuesGetter.invoke(holderMap, valuesArgs);
				} catch (InvocationTargetException thrown) {
					throw thrown.getTargetException();
				}
			}
			Object[] listArgs = ReflectCache.packArgs(itemsSource);
			// A resolved static method turns the items into a List. That List is stored as the
			// items property and then used both for the first-item fallback and for the membership
			// check.
			Method listFactory = ReflectCache.resolveMethod(-7466509627340163977L, flowId);
			List items;
			try {
				items = (List) listFactory.invoke(null, listArgs);
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
			List itemList = items;
			Object[] itemsSetArgs = ReflectCache.packArgs(ReflectCache.resolveField(-7466441310783636283L,
					flowId).get(null), itemList, propertyKey);
			Method itemsSetter = ReflectCache.resolveMethod(-7393192214831688942L, flowId);
			try {
				itemsSetter.invoke(this, itemsSetArgs);
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
			// Chooses what to store as the selected property. With s.y() null and a positive
			// flowId, a non-null stored selection goes to the membership check; otherwise the
			// active a is used; otherwise the first item; and with an empty list the selection
			// stays null. Example: selected null, active null and items [x, y] give x.
			Object selectedSource = ReflectCache.resolveField(-7466768780467144464L, flowId).get(this);
			Object[] selectedArgs = ReflectCache.packArgs(selectedKey);
			Method selectedGetter = ReflectCache.resolveMethod(-7401569586711012050L, flowId);
			com.intellij.ide.z.a selected;
			try {
				selected = (com.intellij.ide.z.a) selectedGetter.invoke(selectedSource, selectedArgs);
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
			selection: {
				storeSelection: {
					IllegalStateException outerFailure;
					IllegalStateException lastFailure;
					outerRethrow: {
						IllegalStateException middleFailure;
						middleRethrow: {
							IllegalStateException innerFailure;
							innerRethrow: {
								verifySelected: {
									com.intellij.ide.z.a candidate;
									int[] candidateFlags;
									IllegalStateException checkFailure;
									flagsLoaded: {
										try {
											candidate = selected;
											candidateFlags = flagsCopy;
											if (flowId <= 0L) {
												break flagsLoaded;
											}
											if (candidateFlags == null) {
												// A non-null current selection skips to the
												// membership check; a null one is replaced by the
												// active a.
												if (candidate != null) {
													break verifySelected;
												}
												candidate = active;
											}
										} catch (IllegalStateException caught) {
											throw a(caught);
										}
										try {
											candidateFlags = flagsCopy;
										} catch (IllegalStateException caught) {
											checkFailure = caught;
											throw a(checkFailure);
										}
									}
									IllegalStateException pickFailure;
									IllegalStateException fetchFailure;
									pickRethrow: {
										IllegalStateException selectFailure;
										checkRethrow: {
											pickFirstItem: {
												try {
													// A non-null active a becomes the selection
													// directly, without any membership check.
													if (candidateFlags == null) {
														if (candidate == null) {
															break pickFirstItem;
														}
														candidate = active;
													}
												} catch (IllegalStateException caught) {
													checkFailure = caught;
													throw a(checkFailure);
												}
												selected = candidate;
												try {
													if (flowId < 0L) {
														break selection;
													}
													if (flagsCopy == null) {
														break storeSelection;
													}
												} catch (IllegalStateException caught) {
													selectFailure = caught;
													break checkRethrow;
												}
											}
											firstItemTaken: {
												Object firstItem;
												firstItemFetched: {
													try {
														try {
															if (flowId <= 0L) {
																break firstItemTaken;
															}
															firstItem = itemList;
															if (flagsCopy != null) {
																break firstItemFetched;
															}
														} catch (IllegalStateException caught) {
															selectFailure = caught;
															break checkRethrow;
														}
														Object[] emptyArgs = ReflectCache.resolveMethod();
														Method isEmpty = ReflectCache.resolveMethod(-7292838786233531581L,
																flowId);
														Object listRef = firstItem;
														boolean empty;
														try {
															empty = (Boolean) isEmpty.invoke(listRef, emptyArgs);
														} catch (InvocationTargetException thrown) {
															throw thrown.getTargetException();
														}
														// An empty list leaves selected as null and goes
														// straight to storing it.
														if (empty) {
															break storeSelection;
														}
													} catch (IllegalStateException caught) {
														pickFailure = caught;
														break pickRethrow;
													}
													try {
														// packArgs(0) passes index 0, so this reads the
														// first element of the item list.
														Object[] firstArgs = ReflectCache.packArgs(0);
														Method getFirst = ReflectCache.resolveMethod(-7389393922723498794L,
																flowId);
														try {
															firstItem = (Object) getFirst.invoke(itemList, firstArgs);
														} catch (InvocationTargetException thrown) {
															throw thrown.getTargetException();
														}
													} catch (IllegalStateException caught) {
														fetchFailure = caught;
														throw a(fetchFailure);
													}
												}
												selected = (com.intellij.ide.z.a) firstItem;
											}
											try {
												if (flowId >= 0L) {
													if (flagsCopy != null) {
														break verifySelected;
													}
													break storeSelection;
												}
												break selection;
											} catch (IllegalStateException caught) {
												innerFailure = caught;
												break innerRethrow;
											}
										}
										try {
											throw a(selectFailure);
										} catch (IllegalStateException caught) {
											pickFailure = caught;
										}
									}
									try {
										throw a(pickFailure);
									} catch (IllegalStateException caught) {
										fetchFailure = caught;
									}
									throw a(fetchFailure);
								}
								com.intellij.ide.z.a replacement;
								replacementChosen: {
									boolean available;
									availabilityChecked: {
										try {
											try {
												// A selection found in the item list is stored
												// unchanged. One that is not found goes, with
												// pluginCheckKey, to a resolved static check: false
												// stores that selection as it is, and true replaces
												// it with the value of a static field.
												Object[] containsArgs = ReflectCache.packArgs(selected);
												Method contains = ReflectCache.resolveMethod(-7395936364940588491L,
														flowId);
												try {
													available = (Boolean) contains.invoke(itemList, containsArgs);
												} catch (InvocationTargetException thrown) {
													throw thrown.getTargetException();
												}
												if (flagsCopy != null) {
													break availabilityChecked;
												}
											} catch (IllegalStateException caught) {
												innerFailure = caught;
												break innerRethrow;
											}
											if (available) {
												break storeSelection;
											}
										} catch (IllegalStateException caught) {
											middleFailure = caught;
											break middleRethrow;
										}
										try {
											try {
												replacement = selected;
												// With s.y() non-null, the replacement is the
												// selection itself and the static check is skipped.
												if (flagsCopy != null) {
													break replacementChosen;
												}
											} catch (IllegalStateException caught) {
												outerFailure = caught;
												break outerRethrow;
											}
											Object[] pluginArgs = ReflectCache.packArgs(pluginCheckKey, replacement);
											Method pluginCheck = ReflectCache.resolveMethod(-7462966336008623633L,
													flowId);
											try {
												available = (Boolean) pluginCheck.invoke(null, pluginArgs);
											} catch (InvocationTargetException thrown) {
												throw thrown.getTargetException();
											}
										} catch (IllegalStateException caught) {
											lastFailure = caught;
											throw a(lastFailure);
										}
									}
									if (!available) {
										break storeSelection;
									}
									replacement = (com.intellij.ide.z.a) ReflectCache.resolveField(-7400889199796428167L,
											flowId).get(null);
								}
								selected = replacement;
								break storeSelection;
							}
							// These nested rethrow blocks all pass the same IllegalStateException
							// through a(...), which returns it unchanged, so the exception caught
							// anywhere in the selection checks is the one that leaves i.
							try {
								throw a(innerFailure);
							} catch (IllegalStateException caught) {
								middleFailure = caught;
							}
						}
						try {
							throw a(middleFailure);
						} catch (IllegalStateException caught) {
							outerFailure = caught;
						}
					}
					try {
						throw a(outerFailure);
					} catch (IllegalStateException caught) {
						lastFailure = caught;
					}
					throw a(lastFailure);
				}
				// The chosen selection, possibly null, is written under the property that was also
				// the factory's second argument.
				Object[] selectionArgs = ReflectCache.packArgs(ReflectCache.resolveField(-7466555878894109334L,
						flowId).get(null), selected, propertyKey);
				Method selectionSetter = ReflectCache.resolveMethod(-7393192214831688942L, flowId);
				try {
					selectionSetter.invoke(this, selectionArgs);
				} catch (InvocationTargetException thrown) {
					throw thrown.getTargetException();
				}
			}
			Object settingsSource = ReflectCache.resolveField(-7466768780467144464L, flowId).get(this);
			Object[] settingsArgs = ReflectCache.packArgs(settingsKey);
			Method settingsGetter = ReflectCache.resolveMethod(-7462953877712779498L, flowId);
			com.intellij.ide.z.i.yd settings;
			try {
				settings = (com.intellij.ide.z.i.yd) settingsGetter.invoke(settingsSource, settingsArgs);
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
			com.intellij.ide.z.i.yd currentSettings = settings;
			// The yd for the key read from this static field is fetched through a getter on this,
			// using holderKey.
			Object[] holderArgs = ReflectCache.packArgs(ReflectCache.resolveField(-7466676276994167350L,
					flowId).get(null), holderKey);
			Method holderGetter = ReflectCache.resolveMethod(-7415024780496312088L, flowId);
			Object holderValue;
			try {
				holderValue = holderGetter.invoke(this, holderArgs);
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
			yd holder = (yd) holderValue;
			settingsApplied: {
				watcherRegistration: {
					try {
						// A non-null s.y() result ends i here, so no settings update, watcher or
						// attach happens on that path. A negative flowId skips the settings update
						// and the watcher but still runs attach.
						if (flagsCopy != null) {
							return;
						}
						if (flowId < 0L) {
							break settingsApplied;
						}
						// Only a yd that is also a b receives the settings; any other holder, or
						// null, skips straight to the watcher registration.
						if (!(holder instanceof b)) {
							break watcherRegistration;
						}
					} catch (IllegalStateException caught) {
						throw a(caught);
					}
					b observer = (b) holder;
					Object[] settingsUpdateArgs = ReflectCache.packArgs(ReflectCache.resolveField(-7366870459763141966L,
							flowId).get(null), currentSettings, settingsUpdateKey);
					Method settingsUpdate = ReflectCache.resolveMethod(-7404441353896392351L, flowId);
					try {
						settingsUpdate.invoke(observer, settingsUpdateArgs);
					} catch (InvocationTargetException thrown) {
						throw thrown.getTargetException();
					}
				}
				Object[] listenerArgs = ReflectCache.packArgs(ReflectCache.resolveField(-7407469923728075797L,
						flowId).get(null), watcherKey, (Consumer<yW>) listener -> {
					try {
						long watcherSeed = 38431042540340L;
						Object[] supplierArgs = ReflectCache.packArgs(watcherSeed ^ 0x1ae56d6007aeL,
								ReflectCache.resolveField(-7948315703853410510L, watcherSeed).get(null),
								(Supplier<com.intellij.ide.dialog.S>) () -> {
							try {
								return (com.intellij.ide.dialog.S) ReflectCache.resolveField(2071958406771976388L,
										100053659885126L).get(null);
							} catch (Throwable undeclared$) {
								throw rethrow$(undeclared$);
							}
						});
						Method supplierSetter = ReflectCache.resolveMethod(-7975331843972884719L, watcherSeed);
						try {
							supplierSetter.invoke(listener, supplierArgs);
						} catch (InvocationTargetException listenerThrown) {
							throw listenerThrown.getTargetException();
						}
						Object holderRegistry = ReflectCache.resolveField(-8069643078202859355L, watcherSeed).get(this);
						Object[] registryArgs = ReflectCache.resolveMethod();
						Method registryValues = ReflectCache.resolveMethod(-7895969187770267586L, watcherSeed);
						Collection registeredHolders;
						try {
							registeredHolders = (Collection) registryValues.invoke(holderRegistry, registryArgs);
						} catch (InvocationTargetException listenerThrown) {
							throw listenerThrown.getTargetException();
						}
						// A failure in any one holder's handler is rethrown through rethrow$ and
						// stops forEach, so the holders after it do not receive the listener.
						registeredHolders.forEach((Consumer<yd>) registered -> {
							try {
								long registeredSeed = 136346092300559L;
								Object[] registeredArgs = ReflectCache.packArgs(ReflectCache.resolveField(-1483367762274737742L,
										registeredSeed).get(null), listener, registeredSeed ^ 0xe8186ef251dL);
								Method registeredHandler = ReflectCache.resolveMethod(-1484140134313067720L, registeredSeed);
								try {
									registeredHandler.invoke(registered, registeredArgs);
									return;
								} catch (InvocationTargetException registeredThrown) {
									throw registeredThrown.getTargetException();
								}
							} catch (Throwable undeclared$) {
								throw rethrow$(undeclared$);
							}
						});
					} catch (Throwable undeclared$) {
						throw rethrow$(undeclared$);
					}
				});
				Method listenerRegistrar = ReflectCache.resolveMethod(-7413404921227524630L, flowId);
				try {
					listenerRegistrar.invoke(this, listenerArgs);
				} catch (InvocationTargetException thrown) {
					throw thrown.getTargetException();
				}
			}
			// The final static call receives this, attachKey, and the object in the source field
			// that the two properties were read from at the start.
			Object[] attachArgs = ReflectCache.packArgs(this, attachKey,
					ReflectCache.resolveField(-7466890778568086976L, flowId).get(this));
			Method attach = ReflectCache.resolveMethod(-7466916100022209298L, flowId);
			try {
				attach.invoke(null, attachArgs);
				return;
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Returns true when at least one descriptor in the list from a resolved static method matches
	 * context through matchesPlugin. An empty list gives false, because ContainerUtil.exists finds
	 * nothing, and the search stops at the first match.
	 */
	private static boolean z(long flowId, @NotNull com.intellij.ide.z.a context) {
		try {
			long pluginsKey = flowId ^ 0x13192a36079dL;
			Object[] pluginsArgs = ReflectCache.packArgs(pluginsKey);
			Method pluginsGetter = ReflectCache.resolveMethod(-6019729781494026168L, flowId);
			List plugins;
			try {
				plugins = (List) pluginsGetter.invoke(null, pluginsArgs);
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
			return ContainerUtil.exists(plugins, plugin -> matchesPlugin(context, (IdeaPluginDescriptor) plugin));
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Opens a URL built for a context a. The link builder comes from a getter on a field, the
	 * context from a getter on this, and a boolean from a check on this. The builder receives the
	 * key, the context and that boolean, and its result goes to BrowserUtil.browse on the calling
	 * thread, not through an executor as in V.
	 */
	@Override
	public void u(long flowId) {
		try {
			long submitterKey = flowId ^ 0x76b2d220f952L;
			long contextKey = flowId ^ 0x1016bf82b5c8L;
			long sameKey = flowId ^ 0x7d73409bdfeaL;
			long linkKey = flowId ^ 0x488a55713539L;
			int[] flags = s.y();
			Object submitterSource = ReflectCache.resolveField(8235031832450195229L, flowId).get(this);
			Object[] submitterArgs = ReflectCache.packArgs(submitterKey);
			Method submitterGetter = ReflectCache.resolveMethod(8139256107887444911L, flowId);
			com.intellij.ide.z.O submitter;
			try {
				submitter = (com.intellij.ide.z.O) submitterGetter.invoke(submitterSource, submitterArgs);
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
			com.intellij.ide.z.O linkBuilder = submitter;
			int[] flagsCopy = flags;
			Object[] contextArgs = ReflectCache.packArgs(ReflectCache.resolveField(8234580618410235724L,
					flowId).get(null), contextKey);
			Method contextGetter = ReflectCache.resolveMethod(8304329518526333646L, flowId);
			Object contextValue;
			try {
				contextValue = contextGetter.invoke(this, contextArgs);
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
			com.intellij.ide.z.a context = (com.intellij.ide.z.a) contextValue;
			boolean current;
			try {
				Object[] sameArgs = ReflectCache.packArgs(context, sameKey);
				Method sameCheck = ReflectCache.resolveMethod(8235196649552162114L, flowId);
				try {
					current = (Boolean) sameCheck.invoke(this, sameArgs);
				} catch (InvocationTargetException thrown) {
					throw thrown.getTargetException();
				}
				// With s.y() null, a check result of true is passed on as false, and false as
				// true; with a non-null result it is passed unchanged.
				if (flagsCopy == null) {
					current = !current;
				}
			} catch (IllegalStateException caught) {
				throw a(caught);
			}
			Object[] linkArgs = ReflectCache.packArgs(linkKey, context, current);
			Method linkGetter = ReflectCache.resolveMethod(8139856252812265462L, flowId);
			String url;
			try {
				url = (String) linkGetter.invoke(linkBuilder, linkArgs);
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
			BrowserUtil.browse(url);
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Reports whether context equals the a held by a field, read through a resolved getter. equals
	 * is called on the non-null parameter, so a null current value gives false under the equals
	 * contract.
	 */
	private boolean y(@NotNull com.intellij.ide.z.a context, long flowId) {
		try {
			long currentKey = flowId ^ 0x50ecc540672dL;
			Object currentSource = ReflectCache.resolveField(-5932184481726378692L, flowId).get(this);
			Object[] currentArgs = ReflectCache.packArgs(currentKey);
			Method currentGetter = ReflectCache.resolveMethod(-6016095978172992292L, flowId);
			com.intellij.ide.z.a current;
			try {
				current = (com.intellij.ide.z.a) currentGetter.invoke(currentSource, currentArgs);
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
			return context.equals(current);
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Compares the descriptor's product code with a code read from context through a resolved
	 * getter, using a resolved static two-argument method whose Boolean result is returned. Keys
	 * come from a fixed seed. The product code is passed along as an argument and is not
	 * dereferenced here.
	 */
	private static boolean matchesPlugin(com.intellij.ide.z.a context, IdeaPluginDescriptor descriptor) {
		try {
			long seed = 108033235895544L;
			long codeKey = seed ^ 0x6641f2dccc68L;
			String productCode = descriptor.getProductCode();
			Object[] codeArgs = ReflectCache.packArgs(codeKey);
			Method codeGetter = ReflectCache.resolveMethod(5011382167855948418L, seed);
			Object code;
			try {
				code = codeGetter.invoke(context, codeArgs);
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
			Object[] compareArgs = ReflectCache.packArgs(productCode, code);
			Method compare = ReflectCache.resolveMethod(4993606518609980756L, seed);
			try {
				return (Boolean) compare.invoke(null, compareArgs);
			} catch (InvocationTargetException thrown) {
				throw thrown.getTargetException();
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Returns its argument unchanged, so every throw a(e) in this class throws the same exception
	 * object, with the stack trace it was created with.
	 */
	private static IllegalStateException a(IllegalStateException e) {
		return e;
	}

	// Decodes an entry of the string table and caches the result.
	private static String a(int id, int salt, int key) {
		// The index combines id, key and 0xb30 and keeps the low 16 bits; it must fall inside the
		// twelve slots of a and d, or the array access throws.
		int index = (id ^ key ^ 0xb30) & 0xffff;
		if (d[index] == null) {
			char[] chars = a[index].toCharArray();
			int shift;
			// The low byte of the entry's first char picks a shift from a 256-entry table, so a
			// given entry always gets the same shift, whatever salt and key are.
			switch (chars[0] & 0xff) {
				case 0:
					shift = 78;
					break;
				case 1:
					shift = 143;
					break;
				case 2:
					shift = 202;
					break;
				case 3:
					shift = 161;
					break;
				case 4:
					shift = 34;
					break;
				case 5:
					shift = 237;
					break;
				case 6:
					shift = 64;
					break;
				case 7:
					shift = 172;
					break;
				case 8:
					shift = 11;
					break;
				case 9:
					shift = 170;
					break;
				case 10:
					shift = 212;
					break;
				case 11:
					shift = 195;
					break;
				case 12:
					shift = 118;
					break;
				case 13:
					shift = 201;
					break;
				case 14:
					shift = 229;
					break;
				case 15:
					shift = 14;
					break;
				case 16:
					shift = 160;
					break;
				case 17:
					shift = 228;
					break;
				case 18:
					shift = 117;
					break;
				case 19:
					shift = 136;
					break;
				case 20:
					shift = 1;
					break;
				case 21:
					shift = 85;
					break;
				case 22:
					shift = 31;
					break;
				case 23:
					shift = 155;
					break;
				case 24:
					shift = 71;
					break;
				case 25:
					shift = 30;
					break;
				case 26:
					shift = 122;
					break;
				case 27:
					shift = 206;
					break;
				case 28:
					shift = 43;
					break;
				case 29:
					shift = 209;
					break;
				case 30:
					shift = 137;
					break;
				case 31:
					shift = 49;
					break;
				case 32:
					shift = 119;
					break;
				case 33:
					shift = 21;
					break;
				case 34:
					shift = 82;
					break;
				case 35:
					shift = 81;
					break;
				case 36:
					shift = 203;
					break;
				case 37:
					shift = 191;
					break;
				case 38:
					shift = 175;
					break;
				case 39:
					shift = 53;
					break;
				case 40:
					shift = 41;
					break;
				case 41:
					shift = 243;
					break;
				case 42:
					shift = 106;
					break;
				case 43:
					shift = 254;
					break;
				case 44:
					shift = 222;
					break;
				case 45:
					shift = 249;
					break;
				case 46:
					shift = 181;
					break;
				case 47:
					shift = 156;
					break;
				case 48:
					shift = 39;
					break;
				case 49:
					shift = 112;
					break;
				case 50:
					shift = 23;
					break;
				case 51:
					shift = 60;
					break;
				case 52:
					shift = 158;
					break;
				case 53:
					shift = 232;
					break;
				case 54:
					shift = 214;
					break;
				case 55:
					shift = 32;
					break;
				case 56:
					shift = 76;
					break;
				case 57:
					shift = 227;
					break;
				case 58:
					shift = 132;
					break;
				case 59:
					shift = 207;
					break;
				case 60:
					shift = 20;
					break;
				case 61:
					shift = 62;
					break;
				case 62:
					shift = 125;
					break;
				case 63:
					shift = 75;
					break;
				case 64:
					shift = 200;
					break;
				case 65:
					shift = 98;
					break;
				case 66:
					shift = 69;
					break;
				case 67:
					shift = 218;
					break;
				case 68:
					shift = 72;
					break;
				case 69:
					shift = 179;
					break;
				case 70:
					shift = 121;
					break;
				case 71:
					shift = 223;
					break;
				case 72:
					shift = 253;
					break;
				case 73:
					shift = 171;
					break;
				case 74:
					shift = 2;
					break;
				case 75:
					shift = 73;
					break;
				case 76:
					shift = 28;
					break;
				case 77:
					shift = 244;
					break;
				case 78:
					shift = 211;
					break;
				case 79:
					shift = 37;
					break;
				case 80:
					shift = 242;
					break;
				case 81:
					shift = 193;
					break;
				case 82:
					shift = 231;
					break;
				case 83:
					shift = 220;
					break;
				case 84:
					shift = 184;
					break;
				case 85:
					shift = 233;
					break;
				case 86:
					shift = 46;
					break;
				case 87:
					shift = 198;
					break;
				case 88:
					shift = 92;
					break;
				case 89:
					shift = 66;
					break;
				case 90:
					shift = 189;
					break;
				case 91:
					shift = 51;
					break;
				case 92:
					shift = 19;
					break;
				case 93:
					shift = 225;
					break;
				case 94:
					shift = 79;
					break;
				case 95:
					shift = 146;
					break;
				case 96:
					shift = 174;
					break;
				case 97:
					shift = 199;
					break;
				case 98:
					shift = 25;
					break;
				case 99:
					shift = 169;
					break;
				case 100:
					shift = 186;
					break;
				case 101:
					shift = 247;
					break;
				case 102:
					shift = 178;
					break;
				case 103:
					shift = 190;
					break;
				case 104:
					shift = 105;
					break;
				case 105:
					shift = 147;
					break;
				case 106:
					shift = 40;
					break;
				case 107:
					shift = 208;
					break;
				case 108:
					shift = 236;
					break;
				case 109:
					shift = 107;
					break;
				case 110:
					shift = 50;
					break;
				case 111:
					shift = 15;
					break;
				case 112:
					shift = 210;
					break;
				case 113:
					shift = 150;
					break;
				case 114:
					shift = 140;
					break;
				case 115:
					shift = 63;
					break;
				case 116:
					shift = 44;
					break;
				case 117:
					shift = 113;
					break;
				case 118:
					shift = 252;
					break;
				case 119:
					shift = 187;
					break;
				case 120:
					shift = 91;
					break;
				case 121:
					shift = 144;
					break;
				case 122:
					shift = 197;
					break;
				case 123:
					shift = 100;
					break;
				case 124:
					shift = 163;
					break;
				case 125:
					shift = 165;
					break;
				case 126:
					shift = 194;
					break;
				case 127:
					shift = 133;
					break;
				case 128:
					shift = 109;
					break;
				case 129:
					shift = 9;
					break;
				case 130:
					shift = 196;
					break;
				case 131:
					shift = 230;
					break;
				case 132:
					shift = 12;
					break;
				case 133:
					shift = 110;
					break;
				case 134:
					shift = 167;
					break;
				case 135:
					shift = 99;
					break;
				case 136:
					shift = 87;
					break;
				case 137:
					shift = 17;
					break;
				case 138:
					shift = 57;
					break;
				case 139:
					shift = 45;
					break;
				case 140:
					shift = 235;
					break;
				case 141:
					shift = 134;
					break;
				case 142:
					shift = 42;
					break;
				case 143:
					shift = 27;
					break;
				case 144:
					shift = 65;
					break;
				case 145:
					shift = 54;
					break;
				case 146:
					shift = 192;
					break;
				case 147:
					shift = 245;
					break;
				case 148:
					shift = 108;
					break;
				case 149:
					shift = 61;
					break;
				case 150:
					shift = 248;
					break;
				case 151:
					shift = 234;
					break;
				case 152:
					shift = 114;
					break;
				case 153:
					shift = 185;
					break;
				case 154:
					shift = 22;
					break;
				case 155:
					shift = 0;
					break;
				case 156:
					shift = 3;
					break;
				case 157:
					shift = 120;
					break;
				case 158:
					shift = 88;
					break;
				case 159:
					shift = 18;
					break;
				case 160:
					shift = 33;
					break;
				case 161:
					shift = 68;
					break;
				case 162:
					shift = 250;
					break;
				case 163:
					shift = 116;
					break;
				case 164:
					shift = 124;
					break;
				case 165:
					shift = 7;
					break;
				case 166:
					shift = 251;
					break;
				case 167:
					shift = 173;
					break;
				case 168:
					shift = 123;
					break;
				case 169:
					shift = 219;
					break;
				case 170:
					shift = 166;
					break;
				case 171:
					shift = 97;
					break;
				case 172:
					shift = 36;
					break;
				case 173:
					shift = 129;
					break;
				case 174:
					shift = 89;
					break;
				case 175:
					shift = 103;
					break;
				case 176:
					shift = 153;
					break;
				case 177:
					shift = 24;
					break;
				case 178:
					shift = 5;
					break;
				case 179:
					shift = 127;
					break;
				case 180:
					shift = 52;
					break;
				case 181:
					shift = 58;
					break;
				case 182:
					shift = 38;
					break;
				case 183:
					shift = 29;
					break;
				case 184:
					shift = 159;
					break;
				case 185:
					shift = 240;
					break;
				case 186:
					shift = 48;
					break;
				case 187:
					shift = 255;
					break;
				case 188:
					shift = 188;
					break;
				case 189:
					shift = 8;
					break;
				case 190:
					shift = 142;
					break;
				case 191:
					shift = 182;
					break;
				case 192:
					shift = 115;
					break;
				case 193:
					shift = 16;
					break;
				case 194:
					shift = 128;
					break;
				case 195:
					shift = 149;
					break;
				case 196:
					shift = 164;
					break;
				case 197:
					shift = 213;
					break;
				case 198:
					shift = 216;
					break;
				case 199:
					shift = 70;
					break;
				case 200:
					shift = 55;
					break;
				case 201:
					shift = 67;
					break;
				case 202:
					shift = 239;
					break;
				case 203:
					shift = 131;
					break;
				case 204:
					shift = 148;
					break;
				case 205:
					shift = 10;
					break;
				case 206:
					shift = 176;
					break;
				case 207:
					shift = 77;
					break;
				case 208:
					shift = 221;
					break;
				case 209:
					shift = 83;
					break;
				case 210:
					shift = 145;
					break;
				case 211:
					shift = 204;
					break;
				case 212:
					shift = 4;
					break;
				case 213:
					shift = 130;
					break;
				case 214:
					shift = 26;
					break;
				case 215:
					shift = 224;
					break;
				case 216:
					shift = 217;
					break;
				case 217:
					shift = 94;
					break;
				case 218:
					shift = 47;
					break;
				case 219:
					shift = 162;
					break;
				case 220:
					shift = 152;
					break;
				case 221:
					shift = 102;
					break;
				case 222:
					shift = 86;
					break;
				case 223:
					shift = 90;
					break;
				case 224:
					shift = 35;
					break;
				case 225:
					shift = 80;
					break;
				case 226:
					shift = 56;
					break;
				case 227:
					shift = 180;
					break;
				case 228:
					shift = 238;
					break;
				case 229:
					shift = 139;
					break;
				case 230:
					shift = 101;
					break;
				case 231:
					shift = 168;
					break;
				case 232:
					shift = 205;
					break;
				case 233:
					shift = 177;
					break;
				case 234:
					shift = 141;
					break;
				case 235:
					shift = 157;
					break;
				case 236:
					shift = 96;
					break;
				case 237:
					shift = 13;
					break;
				case 238:
					shift = 104;
					break;
				case 239:
					shift = 74;
					break;
				case 240:
					shift = 241;
					break;
				case 241:
					shift = 126;
					break;
				case 242:
					shift = 151;
					break;
				case 243:
					shift = 93;
					break;
				case 244:
					shift = 154;
					break;
				case 245:
					shift = 95;
					break;
				case 246:
					shift = 6;
					break;
				case 247:
					shift = 138;
					break;
				case 248:
					shift = 59;
					break;
				case 249:
					shift = 246;
					break;
				case 250:
					shift = 183;
					break;
				case 251:
					shift = 84;
					break;
				case 252:
					shift = 226;
					break;
				case 253:
					shift = 215;
					break;
				case 254:
					shift = 135;
					break;
				default:
					shift = 111;
					break;
			}
			int base = shift;
			int mixed;
			// evenKey is the low byte of salt ^ key minus shift, taken mod 256; oddKey is the next
			// byte of that value minus shift, mod 256. Example: if salt ^ key ended in 0x1234 and
			// shift were 78, evenKey would be 52 - 78 + 256 = 230 and oddKey 18 - 78 + 256 = 196.
			int evenKey = ((mixed = salt ^ key) & 0xff) - base;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((mixed & 0xffff) >>> 8) - base;
			if (oddKey < 0) {
				oddKey += 256;
			}
			// Even positions use evenKey and odd positions oddKey. After each char, that key is
			// rotated right by three bits within a byte and XORed with the char just produced.
			// Each char therefore depends on all earlier chars of its parity, and the loop must
			// run from the start. Example: a key of 1 rotates to 32 before that XOR.
			for (int position = 0; position < chars.length; position++) {
				int parity = position % 2;
				int slot = position;
				char original = chars[slot];
				if (parity == 0) {
					chars[slot] = (char) (original ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
				} else {
					chars[slot] = (char) (original ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
				}
			}
			// The result is interned and cached, so later calls whose index maps here return the
			// cached string without decoding, whatever salt and key they pass.
			d[index] = new String(chars).intern();
		}
		return d[index];
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// Erasure makes the cast to T unchecked and a no-op at run time, so the same throwable is
		// thrown even when it is checked. The RuntimeException return type only lets callers write
		// throw rethrow$(x), so the compiler treats that path as ending.
		throw (T) thrown;
	}
}

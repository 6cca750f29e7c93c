package com.cyrano.tvlauncher.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cyrano.tvlauncher.EmpowerActivity;
import com.cyrano.tvlauncher.UserActivity;
import com.cyrano.tvlauncher.application.ImageLoaderProvider;
import com.cyrano.tvlauncher.domain.Recommend;
import com.cyrano.tvlauncher.domain.RecommendInfo;
import com.cyrano.tvlauncher.net.GsonRequest;
import com.cyrano.tvlauncher.utils.Constant;
import com.cyrano.tvlauncher.utils.CryptoUtil;
import com.cyrano.tvlauncher.utils.DecryptUtil;
import com.cyrano.tvlauncher.utils.AnimationFactory;
import com.cyrano.tvlauncher.utils.ParamFactory;
import com.cyrano.tvlauncher.utils.SecureCipher;
import com.cyrano.tvlauncher.utils.TimeUtil;
import com.cyrano.tvlauncher.utils.ToastUtil;
import com.cyrano.tvlauncher.utils.LogUtil;
import com.cyrano.tvlauncher.utils.Md5Encoder;
import com.cyrano.tvlauncher.view.cornerlabelview.CornerLabelView;
import com.cyrano.tvlauncher.view.shapeimageview.RoundedImageView;
import com.cyrano.tvlauncher.vod.VodDetailsActivity;
import com.cyrano.tvlauncher.vod.dao.AlbumDao;
import com.cyrano.tvlauncher.vod.db.Album;
import com.cyrano.tvlauncher.vod.domain.VideoDetailInfo;
import com.cyrano.tvlauncher.vod.domain.VodDataInfo;
import com.cyrano.tvlauncher.vod.domain.VodTypeInfo;
import com.cyrano.tvlauncher.vod.domain.VodUrl;
import com.cyrano.tvlauncher.vod.domain.VodUrlList;
import com.view.helper.Vh;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import top.qukan.dian.R;

/**
 * 影片推荐界面
 */
public class RecommendFragment extends HomeBaseFragment implements
		View.OnClickListener, View.OnFocusChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "onCreate()........");
        prefs = getActivity().getSharedPreferences("cyrano",
                Context.MODE_PRIVATE);
        initDataPrefs = getActivity().getSharedPreferences(
                "initData", Context.MODE_PRIVATE);
        albumDao = new AlbumDao(getActivity(), prefs.getString(
				"userName", ""));
        if (!tryStateLoaded) {
            tryState = ParamFactory.getInt(getActivity(), "Trystate", 0);
            tryStateLoaded = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.i(TAG, "onCreateView()........");

        if (container == null) {
			return null;
		}

        if (rootView == null) {
			int mode = ParamFactory.getInt(getActivity(),
					"Interface_Style", 2);
			rootView = mode != 3
					? inflater.inflate(R.layout.layout_recommends, container, false)
					: inflater.inflate(R.layout.layout_recommendss, container, false);
			initViews();
		} else {
			@SuppressWarnings("ConstantConditions")
			ViewGroup frameParent = (ViewGroup) rootView.getParent();
			if (frameParent != null) {
				frameParent.removeView(rootView);
			}
		}

        // 尚未加载推荐数据时加载
        if (recommends == null) {
			loadRecommendData();
		}

		return rootView;
	}

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.i(TAG, "onStop()........");
        // 停止主题2自动播放
        cancelTheme2Autoplay();
        if (requestQueue != null) {
			requestQueue.stop();
		}
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy()........");
        // 停止自动播放及其自动恢复
        pauseAutoplayForUser();
        // 停止主题2自动播放
        cancelTheme2Autoplay();
        if (requestQueue != null) {
			requestQueue.cancelAll(this);
		}
		timeHandler.removeCallbacks(timeUpdater);
	}

    @Override
    public void onDetach() {
        super.onDetach();
		// 清空子 FragmentManager
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
		// 停止时间更新
		timeHandler.removeCallbacks(timeUpdater);
		// 取消待执行的介绍拉取任务与请求
		try {
            if (introFetchRunnable != null) {
				uiHandler.removeCallbacks(introFetchRunnable);
				introFetchRunnable = null;
			}
			if (currentIntroRequest != null) {
				try {
					currentIntroRequest.cancel();
				} catch (Exception ignore) {
				}
				currentIntroRequest = null;
			}
			pendingIntroLink = null;
		} catch (Exception ignore) {
		}
	}

    @Override
    public void onResume() {
        super.onResume();
        if (requestQueue != null) {
			requestQueue.start();
		}
		try {
			// 取消待执行的介绍拉取任务与请求
            if (introFetchRunnable != null) {
				uiHandler.removeCallbacks(introFetchRunnable);
				introFetchRunnable = null;
			}
			if (currentIntroRequest != null) {
				try {
					currentIntroRequest.cancel();
				} catch (Exception ignore) {
				}
				currentIntroRequest = null;
			}

			// 按当前索引刷新一次界面
            if (recommends != null && currentIndex >= 0 && currentIndex < recommends.size()) {
				// 1) 更新背景/标题/按钮状态
				updateUIForIndex(currentIndex);
				// 2) 若有获得焦点的海报，按其索引重新拉取介绍
                try {
					int focusIdx = -1;
                    if (posterImages != null) {
                        for (int i = 0; i < posterImages.length; i++) {
                            if (posterImages[i] != null && posterImages[i].isFocused()) {
								focusIdx = i;
								break;
							}
						}
					}
                    int index = focusIdx >= 0 ? focusIdx : currentIndex;
					String nextLink = recommends.get(index).getTjurl();
                    if (nextLink != null && nextLink.length() > 0) {
						fetchVideoIntro(nextLink);
					}
                } catch (Exception ignore) {
				}
			}
			// 重新启动时间更新
			try {
				timeHandler.removeCallbacks(timeUpdater);
				timeHandler.post(timeUpdater);
			} catch (Exception ignore) {
			}
			// 重新计算 VIP 标签状态
	        updateVipTags();
			// 刷新续看按钮状态
			refreshContinueWatchButton();
        } catch (Exception e) {
			LogUtil.e(TAG,
					"onResume refresh error: " + e.toString());
		}
	}

    private void initViews() {
        initViewArrays();
        findViews();
        bindListeners();
    }

	private final String TAG = "RecommendFragment";

	public static SharedPreferences initDataPrefs;
	private static Typeface boldTypeface;

    public ImageLoader imageLoader;
	public RequestQueue requestQueue;

	protected SharedPreferences prefs;
	AnimationFactory animFactory;
	private AlbumDao albumDao;

	private View rootView;
	private View[] cardViews;
	public ImageView[] posterImages;
	private int[] posterPlaceholders;
	private ImageView[] backgroundImages;
	private TextView[] posterTitles;
	private TextView[] scoreTexts;
	private CornerLabelView[] hotTags;
	private TextView[] vipTags;
	private TextView[] stateTexts;
	private View[] indicatorDots;

	private CornerLabelView cornerLabel1;
	private CornerLabelView cornerLabel2;
	private CornerLabelView cornerLabel3;
	private CornerLabelView cornerLabel4;
	private CornerLabelView cornerLabel5;
	private CornerLabelView cornerLabel6;

	private ImageView bgPosterA;
	private ImageView bgPosterB;
	private TextView titleText;
	private TextView introText;
	private TextView timeText;
	private TextView dateText;
	private TextView currentNameText;
	private TextView scoreText;
	private TextView updateStatusText;
	private TextView tagsText;

	private Button playButton;
	private Button collectButton;

	private HorizontalScrollView bottomPosterScroll;
	private ViewGroup tvSeriesSection;
	private ViewGroup aiRecommendSection;

	// 双背景当前交替状态
	private boolean bgToggle = true;
	private Request<?> currentIntroRequest = null;
	private final Handler uiHandler = new Handler();
	private Runnable introFetchRunnable = null;

	private Map<String, String> introCache = new HashMap<String, String>();
	// 详情缓存（用于从缓存填充左侧信息）
	private Map<String, VideoDetailInfo> detailCache = new HashMap<String, VideoDetailInfo>();

	// 搜索补偿请求：避免重复请求
	private Map<String, Boolean> fallbackRequested = new HashMap<String, Boolean>();

    private float introTextSize = -1f;

	// 当前焦点的链接（用于丢弃过期的介绍响应）
	private volatile String pendingIntroLink = null;

	private int tryState = 0;
	private boolean tryStateLoaded = false;

	private List<VodDataInfo> tvSeriesData = null;
	private List<VodDataInfo> aiRecommendData = null;
	private List<VodDataInfo> verticalCoverData = null;

	private final Handler timeHandler = new Handler();
    private final Runnable timeUpdater = new Runnable() {
		@Override
		public void run() {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm",
						Locale.getDefault());
				SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日 E",
						Locale.getDefault());
				String time = sdf.format(new Date());
				String date = sdf2.format(new Date());

                if (timeText != null) {
					timeText.setText(time);
				}
                if (dateText != null) {
					dateText.setText(date);
				}

				try {
					if (currentNameText != null) {
						currentNameText.setText(getUserNameText());
					}
                } catch (Exception ignore) {
				}

				// 计算下一分钟的延迟时间
				long currentTime = System.currentTimeMillis();
				long nextMinute = currentTime - (currentTime % 60000) + 60000;
				long delay = nextMinute - currentTime;

				timeHandler.postDelayed(this, delay);
            } catch (Exception e) {
                LogUtil.e(TAG, "time update error: " + e.toString());
            }
		}
	};

	// 自动播放
	private final Handler autoplayHandler = new Handler();
	private final int autoplayInterval = 10000; // 10s
	private Runnable autoplayRunnable;
	private boolean autoplayPaused = false;
	private int currentIndex = 0;

	// 主题2专用轮播定时器
	private final Handler theme2Handler = new Handler();
	private Runnable theme2AutoplayRunnable;
	// 主题2首行当前展示的起始索引
	private int theme2Index = 0;

    private List<RecommendInfo> recommends = null;

	private Intent pendingIntent = null;
	private int vipStatus;

	private final Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    ToastUtil.show(context, R.string.request_failure,
							R.drawable.search_key_btn_selector);
                    break;
                }
                case 2: {
                    ToastUtil.show(context, R.string.Account_expiration,
							R.drawable.search_key_btn_selector);
                    startActivity(new Intent(context, EmpowerActivity.class));
                    break;
                }
                case 3: {
                    ToastUtil.show(context, R.string.disconnect,
							R.drawable.search_key_btn_selector);
                    startActivity(new Intent(context, UserActivity.class));
                    break;
                }
                case 4: {
                    ToastUtil.show(context, R.string.Account_has_been_disabled,
							R.drawable.search_key_btn_selector);
                    startActivity(new Intent(context, UserActivity.class));
                    break;
                }
                case 5: {
                    ToastUtil.show(context, R.string.request_failures,
							R.drawable.search_key_selector);
                    break;
                }
                case 6: {
                    ToastUtil.show(context,
							R.string.Account_information_has_expired,
							R.drawable.search_key_btn_selector);
                    startActivity(new Intent(context, UserActivity.class));
                    break;
                }
                case 7: {
                    ToastUtil.show(context, R.string.Account_information_error,
							R.drawable.search_key_btn_selector);
                    startActivity(new Intent(context, UserActivity.class));
                    break;
                }
                case 8: {
                    ToastUtil.show(context,
							R.string.Please_log_in_to_your_account_first,
							R.drawable.search_key_btn_selector);
                    startActivity(new Intent(context, UserActivity.class));
                    break;
                }
            }
		}

	};

	// 右下角续看按钮功能
	private Button continueButton;
	private Album currentAlbum;

    // 根据当前索引更新背景/标题等（与自动轮播一致）
    private void updateUIForIndex(int index) {
        if (recommends == null || index < 0 || index >= recommends.size()) {
            return;
        }
        try {
            String picUrl = recommends.get(index).getTjpicur();
            String title = recommends.get(index).getTjinfo();
            String nextLink = recommends.get(index).getTjurl();
            // 背景双缓冲切换
            try {
                if (homeActivity == null) {
                    if (bgPosterA != null && bgPosterB != null) {
                        ImageView toShow = bgToggle ? bgPosterB : bgPosterA;
                        ImageView toHide = bgToggle ? bgPosterA : bgPosterB;
                        imageLoader.get(picUrl, new ImageLoader.ImageListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                LogUtil.e(TAG, "bg load err:" + (error == null ? "null" : error.toString()));
                            }

                            @Override
                            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                                if (response.getBitmap() != null) {
                                    toShow.setImageBitmap(response.getBitmap());
                                    toShow.setAlpha(0f);
                                    toShow.setVisibility(View.VISIBLE);
                                    toShow.animate().alpha(1f).setDuration(400).start();
                                    toHide.animate().alpha(0f).setDuration(400).withEndAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            bgToggle = !bgToggle;
                                        }
                                    }).start();
                                } else if (!isImmediate) {
                                    toHide.animate().alpha(0f).setDuration(150).withEndAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            imageLoader.get(picUrl, ImageLoader.getImageListener(toHide,
                                                    R.drawable.score_bg_round, R.drawable.score_bg_round));
                                            toHide.setAlpha(0f);
                                            toHide.animate().alpha(1f).setDuration(300).start();
                                        }
                                    }).start();
                                }
                            }
                        });
                    }
                } else {
                    homeActivity.setBackgroundImage(picUrl);
                    // 由宿主 Activity 显示背景时隐藏本地双背景
                    try {
                        if (bgPosterA != null) {
                            bgPosterA.setVisibility(View.GONE);
                        }
                        if (bgPosterB != null) {
                            bgPosterB.setVisibility(View.GONE);
                        }
                    } catch (Exception ignore) {
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "background update error: " + e.toString());
            }
            // 预取下一项背景图
            try {
                int nextIndex = (index + 1) % recommends.size();
                String nextPic = recommends.get(nextIndex).getTjpicur();
                if (nextPic != null) {
                    ImageView temp = new ImageView(getActivity());
                    imageLoader.get(nextPic, ImageLoader.getImageListener(temp,
                            R.drawable.score_bg_round, R.drawable.score_bg_round));
                }
            } catch (Exception ignore) {
            }
            // 左侧名称与标题
            if (currentNameText != null) {
                currentNameText.setText(getUserNameText());
            }
            if (titleText != null) {
                titleText.setText(title);
            }
            // 更新底部指示器
            updateScrollIndicator(index);
            // 延迟 200ms 拉取左侧介绍
            try {
                if (introFetchRunnable != null) {
                    uiHandler.removeCallbacks(introFetchRunnable);
                    introFetchRunnable = null;
                }
                introFetchRunnable = new Runnable() {
                    @Override
                    public void run() {
                        fetchVideoIntro(nextLink);
                        introFetchRunnable = null;
                    }
                };
                uiHandler.postDelayed(introFetchRunnable, 200);
            } catch (Exception ignore) {
            }
            try {
                if (homeActivity != null) {
                    String url = recommends.get(index).getTjpicur();
                    homeActivity.setBackgroundImage(url);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "set activity bg err: " + e.toString());
            }

            // 更新收藏按钮状态 - 根据当前索引项更新
            try {
                if (collectButton != null && albumDao != null) {
                    String albumId = String.valueOf(recommends.get(index).getId());
                    boolean isFavorite = albumDao.isFavorite(albumId, 1);
                    collectButton.setText(isFavorite ? "已收藏" : "收藏");
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "update collect button error: " + e.toString());
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "updateUIForIndex error: " + e.toString());
        }
    }

    private Response.Listener<Recommend> createRecommendListener() {
        return new Response.Listener<Recommend>() {
            @Override
            public void onResponse(Recommend response) {
			recommends = response.getData();
                // 判断当前布局模式
                int mode = ParamFactory.getInt(getActivity(), "Interface_Style", 2);

                if (mode == 3) {
                    // 主题2：只显示前两个海报
                    for (int i = 0; i < Math.min(2, recommends.size()); i++) {
                        if (i < posterTitles.length && posterTitles[i] != null) {
                            posterTitles[i].setText(recommends.get(i).getTjinfo());
                            posterTitles[i].setVisibility(View.VISIBLE);
                        }
                        String paramUrl = recommends.get(i).getTjpicur();
                        LogUtil.d("LauncherDebug", "paramUrl=" + paramUrl);
                        loadCardImage(i, paramUrl);
                    }
                    // 加载竖版封面（下方6个位置显示）
                    loadVerticalCoversData();
                    // 加载tvseries数据
                    loadTvSeriesData();
                    // 加载AI推荐数据
                    loadAiRecommendData();
                    // 启动主题2专用轮播定时器
                    startTheme2Autoplay();
                } else {
                    // 其他布局：显示所有
                    for (int i = 0; i < recommends.size(); i++) {
                        if (i < posterTitles.length && posterTitles[i] != null) {
                            posterTitles[i].setText(recommends.get(i).getTjinfo());
                            posterTitles[i].setVisibility(View.VISIBLE);
                        }
                        String paramUrl = recommends.get(i).getTjpicur();
                        LogUtil.d("LauncherDebug", "paramUrl=" + paramUrl);
                        loadCardImage(i, paramUrl);
                    }
                }

                // 用第一项海报设置背景
                if (recommends != null && recommends.size() > 0) {
                    try {
                        String localLink = recommends.get(0).getTjpicur();
                        if (localLink != null && homeActivity != null) {
                            try {
                                homeActivity.setBackgroundImage(localLink);
                            } catch (Exception ignore) {
                            }
                        } else if (localLink != null && bgPosterA != null && bgPosterB != null) {
                            imageLoader.get(localLink, new ImageLoader.ImageListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    imageLoader.get(
                                            localLink,
                                            ImageLoader.getImageListener(bgPosterA,
                                                    R.drawable.score_bg_round, R.drawable.score_bg_round));
                                }

                                @Override
                                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                                    if (response.getBitmap() != null) {
                                        bgPosterA.setImageBitmap(response.getBitmap());
                                        bgPosterA.setAlpha(1f);
                                        bgPosterA.setVisibility(View.VISIBLE);
                                        bgPosterB.setVisibility(View.VISIBLE);
                                        bgToggle = true;
                                    }
                                }
                            });
                        }

                        if (currentNameText != null) {
                            currentNameText.setText(getUserNameText());
                        }
                        if (titleText != null) {
                            titleText.setText(recommends.get(0).getTjinfo());
                        }

                        // 预加载所有卡片的介绍信息
                        preloadAllIntros();
                        // 拉取第一项的详情介绍
                        fetchVideoIntro(recommends.get(0).getTjurl());
                        currentIndex = 0;
                        updateScrollIndicator(currentIndex);
                        // 主题2以外启动自动轮播
                        if (mode != 3) {
                            startAutoplay();
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, "init background failed: " + e.toString());
                    }
                }
            }
		};
	}

    private Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof TimeoutError) {
                    LogUtil.e("LauncherDebug", "请求超时");
                } else if (error instanceof AuthFailureError) {
                    LogUtil.e("LauncherDebug", "AuthFailureError=" + error.toString());
                }
            }
        };
    }

    private void animateCardFocus(int index) {
        cardViews[index].bringToFront();

        Animation translateAnimation;

        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                translateAnimation = animFactory.createTranslate(0.0f,
                        0.0f, 0.0f, 0.0f);
                break;
            default:
                translateAnimation = null;
                break;
        }

        Animation scaleAnimation = animFactory.createScale(1.0f, 1.05f,
                1.0f, 1.05f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new CardAnimationListener(
                index));
        cardViews[index].startAnimation(animationSet);
    }

    // 卡片放大动画结束后显示背景与标题
    public class CardAnimationListener implements Animation.AnimationListener {
        private int index;

		public CardAnimationListener(int index) {
			this.index = index;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LogUtil.d("LauncherDebug", "onAnimationEnd");
			backgroundImages[index].setVisibility(View.VISIBLE);
            posterTitles[index].setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    private void animateCardUnfocus(int index) {
        Animation translateAnimation;

        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                translateAnimation = animFactory.createTranslate(0.0f,
                        0.0f, 0.0f, 0.0f);
                break;
            default:
                translateAnimation = null;
                break;
        }
        Animation scaleAnimation = animFactory.createScale(1.05f, 1.0f,
                1.05f, 1.0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new SimpleAnimationListener(
                index));

        backgroundImages[index].setVisibility(View.GONE);

        cardViews[index].startAnimation(animationSet);
    }

    public class SimpleAnimationListener implements Animation.AnimationListener {

        private int index;

        public SimpleAnimationListener(int index) {
            this.index = index;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LogUtil.d("LauncherDebug", "onAnimationEnd");
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

    }

    private void loadRecommendData() {
		String base_url = CryptoUtil.decrypt(
				ParamFactory.getString(getActivity(), "Api_url", ""),
				Constant.d);
		String base_host = CryptoUtil.decrypt(
				ParamFactory.getString(getActivity(), "BASE_HOST", ""),
				Constant.d);
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context, new HurlStack());
		}
        imageLoader = ImageLoaderProvider.get();

        final String url = base_url + "/api.php/" + base_host + "/" + "top";
        GsonRequest<Recommend> request = new GsonRequest<Recommend>(Request.Method.POST,
                url, Recommend.class, createRecommendListener(),
                createErrorListener()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>();
                String Authorization = CryptoUtil.decrypt(ParamFactory.getString(getActivity(), "Authorization", ""), Constant.d);
                header.put("Authorization", Authorization);
                return header;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                try {
                    params.put("data", SecureCipher.encrypt(
                            Md5Encoder.encode(Constant.c),
                            Md5Encoder.encode(Constant.d), Constant.c));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                params.put("sign", Base64.encodeToString(ToastUtil
                        .signString(Constant.c).getBytes(), Base64.DEFAULT));
                params.put("time", TimeUtil.currentTime());
                params.put("key", CryptoUtil.encrypt(TimeUtil.currentTime(),
                        TimeUtil.currentTime()));
                params.put("os", Integer.toString(Build.VERSION.SDK_INT));
                // 附加当前布局样式
                int style = ParamFactory.getInt(getActivity(), "Interface_Style", 2);
                params.put("Style", String.valueOf(style));
                return params;
            }
        };
        requestQueue.add(request);
    }

    private void startAutoplay() {
		cancelAutoplay();
        autoplayPaused = false;
        autoplayRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (recommends == null || recommends.size() == 0) {
                        autoplayHandler.postDelayed(this, autoplayInterval);
                        return;
                    }
                    if (autoplayPaused) {
                        autoplayHandler.postDelayed(this, autoplayInterval);
                        return;
                    }
                    currentIndex = (currentIndex + 1) % recommends.size();
                    updateUIForIndex(currentIndex);
					autoplayHandler.postDelayed(this, autoplayInterval);
                } catch (Exception e) {
                    LogUtil.e(TAG, "autoplay error: " + e.toString());
                }
            }
        };
		autoplayHandler.postDelayed(autoplayRunnable, autoplayInterval);
	}

    /**
     * 计算文本在最多3行内可显示的字符数
     */
    private int countVisibleChars(CharSequence text, int contentWidth,
            float baseTextSizePx, float scaleX) {
        try {
            StaticLayout layout = createIntroLayout(text, contentWidth,
                    baseTextSizePx, scaleX);
            if (layout != null && text != null) {
                if (layout.getLineCount() <= 3) {
                    return text.length();
                }
                return Math.max(0, Math.min(layout.getLineEnd(2), text.length()));
            }
        } catch (Exception e) {
        }
        return 0;
	}

    private boolean isBetterFit(int candidateChars, int candidateLines,
            float candidateTextSizePx, float candidateScaleX, int bestChars,
            int bestLines, float bestTextSizePx, float bestScaleX) {
        if (candidateChars != bestChars) {
            return candidateChars > bestChars;
        }
        if (candidateLines != bestLines) {
            return candidateLines > bestLines;
        }
        if (Math.abs(candidateTextSizePx - bestTextSizePx) > 0.001f) {
            return candidateTextSizePx > bestTextSizePx;
        }
        return candidateScaleX > bestScaleX;
    }

    /**
     * 逐步缩小字号与横向缩放比例，寻找能显示最多内容的组合
     */
    private float[] findBestFitTextSize(CharSequence intro, int contentWidth,
            float baseTextSizePx) {
        if (intro == null || intro.length() == 0 || contentWidth <= 0) {
            return new float[] { baseTextSizePx, 1.0f };
        }
        int totalChars = intro.length();
        float minTextSize = Math.max(1f, baseTextSizePx * 0.8f);
        float maxTextSize = baseTextSizePx;
        float bestSizePx = baseTextSizePx;
        float bestScaleX = 1.0f;
        int bestChars = -1;
        int bestLines = -1;
        float stepDown = 0.5f;
        float stepScale = 0.02f;

        for (float sizePx = maxTextSize; sizePx >= minTextSize - 0.001f; sizePx -= stepDown) {
            for (float scaleX = 1.0f; scaleX >= 0.89989996f; scaleX -= stepScale) {
                int lineCount = getLineCount(intro, contentWidth, sizePx, scaleX);
                if (lineCount <= 0) {
                    continue;
                }
                int visibleChars = countVisibleChars(intro, contentWidth, sizePx,
                        scaleX);
                int displayedLines = Math.min(lineCount, 3);
                if (isBetterFit(visibleChars, displayedLines, sizePx, scaleX,
                        bestChars, bestLines, bestSizePx, bestScaleX)) {
                    bestChars = visibleChars;
                    bestLines = displayedLines;
                    bestSizePx = sizePx;
                    bestScaleX = scaleX;
                }
                if (visibleChars >= totalChars && displayedLines >= 3) {
                    return new float[] { sizePx, scaleX };
                }
            }
        }
        return new float[] { bestSizePx, bestScaleX };
    }

	/**
	 * 设置介绍文本，指定字号与横向缩放比例
	 */
    private void setIntroText(CharSequence text, float textSizePx, float scaleX) {
        if (introText == null) {
			return;
		}
        introText.setTextScaleX(scaleX);
        introText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
		introText.setMinLines(3);
		introText.setMaxLines(3);
		introText.setEllipsize(TextUtils.TruncateAt.END);
		introText.setText(text);
	}

	/**
	 * 在宽度可用后按最佳字号设置简介；宽度未就绪时最多重试6次。
	 */
    private void setIntroTextWithBestFit(final String text, final int retryCount) {
        if (introText == null) {
			return;
		}
        final String safeText = text == null || "".equals(text) ? "暂无" : text;
        introText.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (introText == null) {
						return;
					}
                    if (introTextSize <= 0f) {
                        introTextSize = introText.getTextSize();
					}
                    float baseTextSize = introTextSize;
					int contentWidth = getIntroWidth();
					if (contentWidth <= 0) {
                        if (retryCount < 6 && introText != null) {
							introText.postDelayed(new Runnable() {
								@Override
								public void run() {
									setIntroTextWithBestFit(safeText, retryCount + 1);
								}
							}, 16L);
                        } else {
                            setIntroText(safeText, baseTextSize, 1.0f);
						}
						return;
					}

                    float[] bestFit = findBestFitTextSize(safeText, contentWidth,
                            baseTextSize);
					int finalLineCount = getLineCount(safeText, contentWidth,
							bestFit[0], bestFit[1]);
                    int finalVisibleChars = countVisibleChars(safeText,
							contentWidth, bestFit[0], bestFit[1]);
                    LogUtil.i(TAG, "intro fit result: width=" + contentWidth
							+ ", textLen=" + safeText.length()
							+ ", visibleChars=" + finalVisibleChars
							+ ", lineCount=" + finalLineCount + ", sizePx="
							+ bestFit[0] + ", scaleX=" + bestFit[1]);
					setIntroText(safeText, bestFit[0], bestFit[1]);

					ensureHomeActionButtonsClearance();
				} catch (Exception e) {
					LogUtil.e(TAG,
							"setIntroTextWithBestFit error: " + e.toString());
					if (introText != null) {
						float fallbackTextSize = introTextSize > 0f ? introTextSize
							: introText.getTextSize();
                        setIntroText(safeText, fallbackTextSize, 1.0f);
                    }
				}
			}
		});
    }

	/**
	 * 获取当前简介可用的内容宽度（已扣除左右内边距）。若尚未计算完成返回0。
	 */
    private int getIntroWidth() {
        if (introText == null) {
			return 0;
		}
        int width = introText.getWidth();
        if (width <= 0) {
            width = introText.getMeasuredWidth();
		}
		return Math.max(0, width - introText.getPaddingLeft()
                - introText.getPaddingRight());
    }

	/**
	 * 清理文本：空值返回“暂无”，去除控制字符并合并多余空格
	 */
    private String normalizeText(String text) {
        if (text == null || "".equals(text)) {
			return "暂无";
		}
        String cleaned = text.replace("null", "暂无")
                .replace("\u0000", "")
                .replace("\r", "")
                .replace("\n", " ")
                .replace("\t", " ")
                .replace('\u3000', ' ')
                .trim();
        while (cleaned.contains("  ")) {
            cleaned = cleaned.replace("  ", " ");
        }
        return cleaned.isEmpty() ? "暂无" : cleaned;
    }

	/**
	 * 两段文本中选择更长的一项；“暂无”视为空
	 */
    private String pickLongerText(String first, String second) {
        String firstText = first == null ? "暂无" : first;
        String secondText = second == null ? "暂无" : second;
		if ("暂无".equals(firstText) && !"暂无".equals(secondText)) {
            return secondText;
		}
		if ("暂无".equals(secondText)) {
            return firstText;
		}
        return secondText.length() > firstText.length() ? secondText : firstText;
    }

    private String buildIntroText(VideoDetailInfo info) {
        if (info == null) {
			return "暂无";
		}
        String brief = normalizeText(info.getIntro());
        String blurb = normalizeText(info.getBlurb());
        String description = normalizeText(info.getDescription());
        String content = normalizeText(info.getContent());
        String desc = normalizeText(info.getDesc());

        String introText = brief;
        introText = pickLongerText(introText, blurb);
        introText = pickLongerText(introText, description);
        introText = pickLongerText(introText, content);
        introText = pickLongerText(introText, desc);
        return introText;
	}

	/**
	 * 判定简介是否可能被截断：
	 * - 为空或少于90字
	 * - 未以句号/感叹号/问号收尾
	 */
    private boolean isIntroTruncated(String text) {
        String intro = normalizeText(text);
        if ("暂无".equals(intro)) {
			return true;
		}
        if (intro.length() < 90) {
			return true;
		}
        char last = intro.charAt(intro.length() - 1);
        return last != '。' && last != '！' && last != '？' && last != '.' && last != '!' && last != '?';
    }

	/**
	 * 从视频列表响应中提取同一影片的简介，选择最长文本
	 */
    private String buildIntroFromVodList(VodTypeInfo vodList, String targetNextLink, String currentIntro) {
        if (vodList == null || vodList.getData() == null || vodList.getData().isEmpty()) {
			return null;
		}
        String currentIntroNormalized = normalizeText(currentIntro);
        String best = currentIntroNormalized;
        for (int i = 0; i < vodList.getData().size(); i++) {
            VodDataInfo d = vodList.getData().get(i);
            if (d == null) {
                continue;
            }
            if (isSameVideo(targetNextLink, d.getNextlink())) {
                best = pickLongerText(best, normalizeText(d.getBlurb()));
            }
        }
		return best;
	}

    private boolean isSameVideo(String targetLink, String candidateLink) {
        if (targetLink == null || candidateLink == null) {
            return false;
        }
        if (targetLink.equals(candidateLink)) {
            return true;
        }
        String targetIds = extractIdsParam(targetLink);
        String candidateIds = extractIdsParam(candidateLink);
        return targetIds != null && candidateIds != null && targetIds.equals(candidateIds);
	}

    private String extractIdsParam(String link) {
        if (link == null) {
            return null;
        }
        try {
            int idx = link.indexOf("ids=");
            if (idx < 0) {
                return null;
            }
            idx += 4;
            int end = idx;
            while (end < link.length() && Character.isDigit(link.charAt(end))) {
                end++;
            }
            if (end <= idx) {
                return null;
            }
            return link.substring(idx, end);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 搜索补偿：当详情简介仍疑似截断时，通过搜索接口按标题再取一次简介，
     * 并在“查询成功且内容更长”时替换到左侧（缓存与界面）。
     */
    private void fetchSearchIntroFallback(final String nextLink,
            final String title, final String beforeIntro) {
        if (nextLink == null || nextLink.length() == 0) {
            return;
        }
        if (title == null || title.length() == 0) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (fallbackRequested.containsKey(nextLink)) {
            return;
        }
        fallbackRequested.put(nextLink, true);
        try {
            String base_url = CryptoUtil.decrypt(
                    ParamFactory.getString(getActivity(), "Api_url", ""),
                    Constant.d);
            String base_host = CryptoUtil.decrypt(
                    ParamFactory.getString(getActivity(), "BASE_HOST", ""),
                    Constant.d);
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context, new HurlStack());
            }
            // 按标题搜索
            String encoded = ToastUtil.encodeUrl(title);
            final String url = base_url + "/api.php/" + base_host + "/"
                    + "vod/?ac=list" + "&zm=" + encoded;
            GsonRequest<VodTypeInfo> request = new GsonRequest<VodTypeInfo>(
                    Request.Method.POST, url, VodTypeInfo.class,
                    new Response.Listener<VodTypeInfo>() {
                        @Override
                        public void onResponse(VodTypeInfo response) {
                            try {
                                String newBest = buildIntroFromVodList(
                                        response, nextLink, beforeIntro);
                                if (newBest == null || "暂无".equals(newBest)) {
                                    return;
                                }
                                String before = normalizeText(beforeIntro);
                                if (newBest.length() <= before.length()) {
                                    return;
                                }
                                introCache.put(nextLink, newBest);
                                if (nextLink.equals(pendingIntroLink)) {
                                    if (introText != null) {
                                        queueIntroFit(newBest);
                                    }
                                }
                                LogUtil.i(TAG,
                                        "search intro fallback applied: link="
                                                + nextLink + ", oldLen="
                                                + before.length() + ", newLen="
                                                + newBest.length());
                            } catch (Exception e) {
                                fallbackRequested.remove(nextLink);
                                LogUtil.e(TAG,
                                        "search intro fallback parse error: "
                                                + e.toString());
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // 失败时移除请求标记，允许再次尝试
                            fallbackRequested.remove(nextLink);
                            LogUtil.e(TAG,
                                    "search intro fallback error: "
                                            + (error == null ? "null"
                                                    : error.toString())
                                            + ", url=" + url);
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> header = new HashMap<String, String>();
                    String Authorization = CryptoUtil.decrypt(
                            ParamFactory.getString(getActivity(),
                                    "Authorization", ""), Constant.d);
                    header.put("Authorization", Authorization);
                    return header;
                }

                @Override
                protected Map<String, String> getParams()
                        throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    try {
                        params.put("data", SecureCipher.encrypt(
                                Md5Encoder.encode(Constant.c),
                                Md5Encoder.encode(Constant.d), Constant.c));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    params.put("sign", Base64.encodeToString(ToastUtil
                            .signString(Constant.c).getBytes(), Base64.DEFAULT));
                    params.put("time", TimeUtil.currentTime());
                    params.put("key", CryptoUtil.encrypt(
                            TimeUtil.currentTime(), TimeUtil.currentTime()));
                    params.put("os", Integer.toString(Build.VERSION.SDK_INT));
                    return params;
                }
            };
            requestQueue.add(request);
        } catch (Exception e) {
            LogUtil.e(TAG, "tryFetchIntroFromSearch error: " + e.toString());
        }
    }

	/**
	 * 确保头像与操作区之间留有间距（仅布局模式2）。
	 * 调整顺序：缩小顶部栏内边距；限制简介行数；上移头像；最后缩小首行海报高度。
	 */
    private void ensureHomeActionButtonsClearance() {
        if (rootView == null || getActivity() == null) {
			return;
		}
        int interfaceStyle = ParamFactory.getInt(getActivity(),
                "Interface_Style", 2);
        if (interfaceStyle != 2) {
			return;
		}
        final View topOverlay = rootView.findViewById(R.id.iv_top_line);
        final View avatarView = rootView.findViewById(R.id.iv_user_avatar);
        final View actionArea = rootView.findViewById(R.id.blocking);
        if (topOverlay == null || avatarView == null || actionArea == null) {
			return;
		}
        rootView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int margin = getResources().getDimensionPixelSize(
                            R.dimen.sm_18);
                    int gap = actionArea.getTop() - avatarView.getBottom();
                    if (gap >= margin) {
                        return; // 已有足够缝隙
                    }
                    int shortage = margin - gap;

                    // 1) 缩小顶部栏内边距
                    if (topOverlay instanceof ViewGroup && shortage > 0) {
                        ViewGroup topGroup = (ViewGroup) topOverlay;
                        int topPad = topGroup.getPaddingTop();
                        int reduce = Math
                                .min(shortage,
                                        Math.max(
                                                0,
                                                topPad
                                                        - getResources()
                                                                .getDimensionPixelSize(
                                                                        R.dimen.sm_24)));
                        if (reduce > 0) {
                            topGroup.setPadding(topGroup.getPaddingLeft(),
                                    topPad - reduce,
                                    topGroup.getPaddingRight(),
                                    topGroup.getPaddingBottom());
                            shortage -= reduce;
                        }
                    }

                    // 2) 简介最多3行
                    if (introText != null && shortage > 0) {
                        introText.setMaxLines(3);
                    }

                    // 3) 上移头像
                    if (shortage > 0) {
                        ViewGroup.LayoutParams lp = avatarView.getLayoutParams();
                        if (lp instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                            int adjust = getResources()
                                    .getDimensionPixelSize(R.dimen.sm_8);
                            int maxAdjust = Math.max(0, mlp.topMargin - adjust);
                            if (maxAdjust > 0) {
                                int delta = Math.min(shortage, maxAdjust);
                                mlp.topMargin -= delta;
                                avatarView.setLayoutParams(mlp);
                                shortage -= delta;
                            }
                        }
                    }

                    // 4) 缩小首行海报高度
                    if (shortage > 0) {
                        int reduce = shortage
                                + getResources().getDimensionPixelSize(
                                        R.dimen.sm_4);
                        reduceCardHeights(reduce);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG,
                            "ensureHomeActionButtonsClearance error: "
                                    + e.toString());
                }
            }
        });
    }

	/**
	 * 按指定像素缩小卡片海报高度，不低于 sm_88。
	 */
    private void reduceCardHeights(int reducePx) {
        if (reducePx <= 0 || cardViews == null) {
			return;
		}
        int layoutMode = ParamFactory.getInt(getActivity(),
                "Interface_Style", 2);
        int size = layoutMode == 3 ? 8 : 6;
        int minHeight = getResources().getDimensionPixelSize(R.dimen.sm_88);
        for (int i = 0; i < size && i < cardViews.length; i++) {
            if (!(cardViews[i] instanceof ViewGroup)) {
                continue;
            }
            ViewGroup container = (ViewGroup) cardViews[i];
            if (container.getChildCount() <= 0) {
                continue;
            }
            View poster = container.getChildAt(0);
            if (poster == null) {
                continue;
            }
            ViewGroup.LayoutParams lp = poster.getLayoutParams();
            if (lp == null || lp.height <= 0) {
                continue;
            }
            int newHeight = Math.max(minHeight, lp.height - reducePx);
            if (newHeight != lp.height) {
                lp.height = newHeight;
                poster.setLayoutParams(lp);
            }
        }
    }

	/**
	 * 使用统一的StaticLayout参数生成简介布局，确保测算与实际绘制一致。
	 */
    private StaticLayout createIntroLayout(CharSequence text, int width,
            float textSizePx, float scaleX) {
        if (text == null || width <= 0 || introText == null) {
			return null;
		}
        TextPaint paint = new TextPaint(introText.getPaint());
        paint.setTextSize(textSizePx);
        paint.setTextScaleX(scaleX);
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                introText.getLineSpacingMultiplier(), introText.getLineSpacingExtra(),
                false);
    }

    @Override
    protected void findViews() {
        // 循环上限：主题2为8个，其他为6个
        int layoutMode = ParamFactory.getInt(getActivity(), "Interface_Style", 2);
        final int cardCount = (layoutMode == 3) ? 8 : 6;
        for (int i = 0; i < cardCount; i++) {
            String resName = "fl_re_" + i;
            int resId = rootView.getResources().getIdentifier(resName, "id", rootView.getContext().getPackageName());
            if (resId != 0 && i < cardViews.length) {
                cardViews[i] = rootView.findViewById(resId);
            }
        }

        // 查找卡片图片
        for (int i = 0; i < cardCount; i++) {
            String resName = "iv_re_" + i;
            int resId = rootView.getResources().getIdentifier(resName, "id", rootView.getContext().getPackageName());
            if (resId != 0 && i < posterImages.length) {
                posterImages[i] = (ImageView) rootView.findViewById(resId);
            }
        }

        // 双背景ID（优先使用 iv_bg_poster_a/b，兼容旧 iv_bg_poster）
        try {
            int bgAId = rootView.getResources().getIdentifier("iv_bg_poster_a", "id", rootView.getContext().getPackageName());
            int bgBId = rootView.getResources().getIdentifier("iv_bg_poster_b", "id", rootView.getContext().getPackageName());
            if (bgAId != 0) {
                bgPosterA = (ImageView) rootView.findViewById(bgAId);
            } else {
                int legacyId = rootView.getResources().getIdentifier("iv_bg_poster", "id", rootView.getContext().getPackageName());
                if (legacyId != 0) {
                    bgPosterA = (ImageView) rootView.findViewById(legacyId);
                }
            }
            bgPosterB = bgBId != 0 ? (ImageView) rootView.findViewById(bgBId) : bgPosterA;
        } catch (Exception ignore) {
        }

        // 查找左侧文本
        int tvTitleResId = rootView.getResources().getIdentifier("tv_left_title", "id", rootView.getContext().getPackageName());
        if (tvTitleResId != 0) {
            titleText = (TextView) rootView.findViewById(tvTitleResId);
        }
        int tvIntroResId = rootView.getResources().getIdentifier("tv_left_intro", "id", rootView.getContext().getPackageName());
        if (tvIntroResId != 0) {
            introText = (TextView) rootView.findViewById(tvIntroResId);
        }

        // 查找右侧文本
        int tvTimeResId = rootView.getResources().getIdentifier("tv_right_time", "id", rootView.getContext().getPackageName());
        if (tvTimeResId != 0) {
            timeText = (TextView) rootView.findViewById(tvTimeResId);
        }
        int tvDateResId = rootView.getResources().getIdentifier("tv_right_date", "id", rootView.getContext().getPackageName());
        if (tvDateResId != 0) {
            dateText = (TextView) rootView.findViewById(tvDateResId);
        }
        int tvCurrentNameResId = rootView.getResources().getIdentifier("tv_right_current_name", "id", rootView.getContext().getPackageName());
        if (tvCurrentNameResId != 0) {
            currentNameText = (TextView) rootView.findViewById(tvCurrentNameResId);
        }

        // 标题使用粗体
        applyTitleTypeface();

		// 查找CornerLabelView
        String[] cornerLabelIds = {"jb_1", "jb_2", "jb_3", "jb_4", "jb_5", "jb_6"};
		CornerLabelView[] cornerLabels = new CornerLabelView[] {
				cornerLabel1, cornerLabel2, cornerLabel3, cornerLabel4, cornerLabel5, cornerLabel6 };
        for (int i = 0; i < cornerLabelIds.length; i++) {
            int resId = rootView.getResources().getIdentifier(cornerLabelIds[i], "id", rootView.getContext().getPackageName());
            if (resId != 0) {
				cornerLabels[i] = (CornerLabelView) rootView
						.findViewById(resId);
            }
        }
        cornerLabel1 = cornerLabels[0];
        cornerLabel2 = cornerLabels[1];
        cornerLabel3 = cornerLabels[2];
        cornerLabel4 = cornerLabels[3];
		cornerLabel5 = cornerLabels[4];
		cornerLabel6 = cornerLabels[5];

        int cornerLabelMode = ParamFactory.getInt(getActivity(), "CornerLabelView", 0);
        if (cornerLabelMode == 1) {
            if (cornerLabel1 != null) {
                cornerLabel1.setVisibility(View.GONE);
            }
            if (cornerLabel2 != null) {
                cornerLabel2.setVisibility(View.GONE);
            }
            if (cornerLabel3 != null) {
                cornerLabel3.setVisibility(View.GONE);
            }
            if (cornerLabel4 != null) {
                cornerLabel4.setVisibility(View.GONE);
            }
            if (cornerLabel5 != null) {
				cornerLabel5.setVisibility(View.GONE);
			}
            if (cornerLabel6 != null) {
				cornerLabel6.setVisibility(View.GONE);
			}
		}

		for (int i = 0; i < cardCount && i < posterPlaceholders.length; i++) {
            posterPlaceholders[i] = R.drawable.fl_re_0;
		}

        for (int i = 0; i < cardCount; i++) {
            String resName = "re_bg_" + i;
            int resId = rootView.getResources().getIdentifier(resName, "id", rootView.getContext().getPackageName());
            if (resId != 0 && i < backgroundImages.length) {
                backgroundImages[i] = (ImageView) rootView.findViewById(resId);
            }
        }
        for (int i = 0; i < cardCount; i++) {
            String resName = "tv_re_" + i;
            int resId = rootView.getResources().getIdentifier(resName, "id", rootView.getContext().getPackageName());
            if (resId != 0 && i < posterTitles.length) {
                posterTitles[i] = (TextView) rootView.findViewById(resId);
            }
        }

        // 查找按钮
        int btnPlayResId = rootView.getResources().getIdentifier("btn_home_play", "id", rootView.getContext().getPackageName());
        if (btnPlayResId != 0) {
            playButton = (Button) rootView.findViewById(btnPlayResId);
        }
        int btnCollectResId = rootView.getResources().getIdentifier("btn_home_collect", "id", rootView.getContext().getPackageName());
        if (btnCollectResId != 0) {
            collectButton = (Button) rootView.findViewById(btnCollectResId);
        }
        int btnContinueResId = rootView.getResources().getIdentifier("btn_home_continue", "id", rootView.getContext().getPackageName());
        if (btnContinueResId != 0) {
            continueButton = (Button) rootView.findViewById(btnContinueResId);
        }

        // 查找左侧文本信息
        int tvScoreResId = rootView.getResources().getIdentifier("tv_left_score", "id", rootView.getContext().getPackageName());
        if (tvScoreResId != 0) {
            scoreText = (TextView) rootView.findViewById(tvScoreResId);
        }
        int tvUpdateStatusResId = rootView.getResources().getIdentifier("tv_left_update_status", "id", rootView.getContext().getPackageName());
        if (tvUpdateStatusResId != 0) {
            updateStatusText = (TextView) rootView.findViewById(tvUpdateStatusResId);
        }
        int tvTagsResId = rootView.getResources().getIdentifier("tv_left_tags", "id", rootView.getContext().getPackageName());
        if (tvTagsResId != 0) {
            tagsText = (TextView) rootView.findViewById(tvTagsResId);
        }

        // 卡片评分/热门/VIP
        scoreTexts = new TextView[cardCount];
        for (int i = 0; i < cardCount; i++) {
            String resName = "tv_score_" + i;
            int resId = rootView.getResources().getIdentifier(resName, "id", rootView.getContext().getPackageName());
            if (resId != 0 && i < scoreTexts.length) {
                scoreTexts[i] = (TextView) rootView.findViewById(resId);
            }
        }
        hotTags = new CornerLabelView[cardCount];
        for (int i = 0; i < cardCount; i++) {
            String resName = "tv_hot_" + i;
            int resId = rootView.getResources().getIdentifier(resName, "id", rootView.getContext().getPackageName());
            if (resId != 0 && i < hotTags.length) {
                hotTags[i] = (CornerLabelView) rootView.findViewById(resId);
            }
        }
        vipTags = new TextView[cardCount];
        for (int i = 0; i < cardCount; i++) {
            String resName = "tv_vip_" + i;
            int resId = rootView.getResources().getIdentifier(resName, "id", rootView.getContext().getPackageName());
            if (resId != 0 && i < vipTags.length) {
                vipTags[i] = (TextView) rootView.findViewById(resId);
            }
        }

        // 更新状态
        stateTexts = new TextView[cardCount];
        for (int i = 0; i < cardCount; i++) {
            String resName = "tv_state_" + i;
            int resId = rootView.getResources().getIdentifier(resName, "id", rootView.getContext().getPackageName());
            if (resId != 0 && i < stateTexts.length) {
                stateTexts[i] = (TextView) rootView.findViewById(resId);
            }
        }

		// 查找底部指示器
        indicatorDots = new View[cardCount];
        for (int i = 0; i < cardCount; i++) {
            String resName = "indicator_dot_" + i;
            int resId = rootView.getResources().getIdentifier(resName, "id", rootView.getContext().getPackageName());
            if (resId != 0 && i < indicatorDots.length) {
                indicatorDots[i] = rootView.findViewById(resId);
            }
        }

		// 查找底部横向滚动容器（theme2）
        int scrollId = rootView.getResources().getIdentifier("bottom_poster_scroll", "id", rootView.getContext().getPackageName());
        if (scrollId != 0) {
            View scrollView = rootView.findViewById(scrollId);
            if (scrollView instanceof HorizontalScrollView) {
                bottomPosterScroll = (HorizontalScrollView) scrollView;
            }
        }

		// 查找tvseries区域容器
        int tvSeriesSectionId = rootView.getResources().getIdentifier("tv_series_section", "id", rootView.getContext().getPackageName());
        if (tvSeriesSectionId != 0) {
            View section = rootView.findViewById(tvSeriesSectionId);
            if (section instanceof ViewGroup) {
                tvSeriesSection = (ViewGroup) section;
            }
        }

		// 查找AI推荐区域容器
        int aiRecommendSectionId = rootView.getResources().getIdentifier("ai_recommend_section", "id", rootView.getContext().getPackageName());
        if (aiRecommendSectionId != 0) {
            View section = rootView.findViewById(aiRecommendSectionId);
            if (section instanceof ViewGroup) {
                aiRecommendSection = (ViewGroup) section;
            }
        }

		// 动态调整卡片尺寸以适配不同屏幕
        adjustCardSizesForScreen();

        // 确保头像与操作区之间留有间距
        ensureHomeActionButtonsClearance();
    }

    @Override
    protected void bindListeners() {
		// 为卡片添加点击和焦点监听器
        // 循环上限：主题2为8个，其他为6个
        int layoutMode = ParamFactory.getInt(getActivity(), "Interface_Style", 2);
        final int cardCount = (layoutMode == 3) ? 8 : 6;
        for (int i = 0; i < posterImages.length; i++) {
            if (posterImages[i] != null) {
                posterImages[i].setOnClickListener(this);
                posterImages[i].setOnFocusChangeListener(this);
            }
            if (i < backgroundImages.length && backgroundImages[i] != null) {
                backgroundImages[i].setVisibility(View.GONE);
            }
        }

        // 为外层容器添加焦点效果
        for (int i = 0; i < cardCount && i < cardViews.length; i++) {
            if (cardViews[i] != null) {
                final int index = i;
                cardViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 触发对应的海报点击事件
                        if (posterImages != null && index < posterImages.length && posterImages[index] != null) {
                            posterImages[index].performClick();
                        }
                    }
                });

                cardViews[i].setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (hasFocus) {
							// 暂停自动播放
                            pauseAutoplayForUser();
                            int layoutMode = ParamFactory.getInt(getActivity(), "Interface_Style", 2);
                            if (layoutMode == 3 && index < 2) {
                                // 停止主题2自动播放
                                cancelTheme2Autoplay();
                            }
                            // 焦点时放大效果
                            if (layoutMode != 3) {
                                view.animate()
									.scaleX(1.08f)
									.scaleY(1.08f)
									.setDuration(150)
                                    .start();
							}

                            // 更新卡片索引和UI（主题2特殊处理）
                            int mode = ParamFactory.getInt(getActivity(), "Interface_Style", 2);
                            if (mode == 3 && index >= 2 && index < 8) {
                                // 主题2底部卡片：仅更新索引
                                currentIndex = index;
                            } else if (recommends != null && index >= 0 && index < recommends.size()) {
                                currentIndex = index;
                                updateUIForIndex(index);
							}
							// 第1个卡片获得焦点时，底部滚动复位到最左侧
                            if (index == 0 && bottomPosterScroll != null) {
                                bottomPosterScroll.smoothScrollTo(0, 0);
                            }
                        } else {
							// 取消焦点时回到原始大小
                            int mode = ParamFactory.getInt(getActivity(), "Interface_Style", 2);
                            if (mode != 3) {
                                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start();
                            }
							scheduleAutoplayResume(3000);
                            // 主题2恢复自动播放
                            if (mode == 3 && index < 2) {
                                startTheme2Autoplay();
                            }
                        }
                    }
                });
            }
        }

		// 播放按钮
		if (playButton != null) {
			playButton.setOnClickListener(this);
			playButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					if (hasFocus) {
                        pauseAutoplayForUser();
                    } else {
                        scheduleAutoplayResume(3000);
                    }
                }
            });
        }
        // 收藏按钮
        if (collectButton != null) {
            collectButton.setOnClickListener(this);
            collectButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        pauseAutoplayForUser();
                    } else {
                        scheduleAutoplayResume(3000);
                    }
                }
            });
        }
        // 续看按钮
        if (continueButton != null) {
            continueButton.setOnClickListener(this);
            continueButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
						pauseAutoplayForUser();
                    } else {
                        scheduleAutoplayResume(3000);
                    }
                }
            });
        }
        // 初始化续看按钮状态
        refreshContinueWatchButton();
    }

    @Override
    protected void initViewArrays() {
        // 动态设置初始卡片数量
        int layoutMode = ParamFactory.getInt(getActivity(), "Interface_Style", 2);
        int initialSize = (layoutMode == 3) ? 8 : 6;
        cardViews = new View[initialSize];
        posterImages = new ImageView[initialSize];
        posterPlaceholders = new int[initialSize];
        backgroundImages = new ImageView[initialSize];
        posterTitles = new TextView[initialSize];
        animFactory = new AnimationFactory();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int index = 0;
        switch (v.getId()) {
            case R.id.iv_re_1:
				index = 1;
				break;
            case R.id.ime_key_o:
				index = 10;
				break;
            case R.id.iv_re_2:
				index = 2;
				break;
            case R.id.iv_re_3:
				index = 3;
				break;
            case R.id.iv_re_4:
				index = 4;
				break;
            case R.id.iv_re_5:
				index = 5;
				break;
            case R.id.iv_re_6:
				index = 6;
				break;
            case R.id.iv_re_7:
				index = 7;
				break;
            case R.id.ime_key_u:
				index = 8;
				break;
            case R.id.ime_key_v:
				index = 9;
				break;
		}

        if (hasFocus) {
            animateCardFocus(index);
            if (homeActivity != null) {
                homeActivity.setBackgroundMode(0);
            }

            positionFocusHighlight(index);

            try {
                // 焦点切换时只暂停自动播放
                pauseAutoplayForUser();
                if (recommends != null && index >= 0 && index < recommends.size()) {
                    currentIndex = index;
                    updateUIForIndex(index);
                    // 更新用户昵称显示
                    if (currentNameText != null) {
                        currentNameText.setText(getUserNameText());
                    }
                    if (currentNameText != null) {
                        currentNameText.setText(getUserNameText());
                    }
                    if (titleText != null) {
                        titleText.setText(recommends.get(index).getTjinfo());
                    }
                    String nextLink = recommends.get(index).getTjurl();
                    fetchVideoIntro(nextLink);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "focus update error: " + e.toString());
            }
        } else {
            animateCardUnfocus(index);
            scheduleAutoplayResume(3000);
        }
    }

    /**
     * 计算焦点高亮框的位置与尺寸并交给宿主 Activity 显示
     */
    private void positionFocusHighlight(int index) {
        int[] locs = new int[2];
        posterImages[index].getLocationOnScreen(locs);
        int width = posterImages[index].getWidth();
        int height = posterImages[index].getHeight();
        float x = locs[0];
        float y = locs[1];
        LogUtil.d("LauncherDebug", "index=" + index + "..x=" + x + "...y=" + y);
        switch (index) {
            case 0:
                if (screenWidth > 1000 && screenHeight > 1000) {
                    x = getResources().getDimensionPixelSize(R.dimen.sm_49);
                    y = getResources().getDimensionPixelSize(R.dimen.sm_190) - 3;
                } else {
                    x = getResources().getDimensionPixelSize(R.dimen.sm_21);
                    y = getResources().getDimensionPixelSize(R.dimen.sm_164);
                }
                break;
            case 1:
                if (screenWidth > 1000 && screenHeight > 1000) {
                    y = getResources().getDimensionPixelSize(R.dimen.sm_310) + 14;
                    x = getResources().getDimensionPixelSize(R.dimen.sm_49);
                } else {
                    y = 298;
                    x = getResources().getDimensionPixelSize(R.dimen.sm_21);
                }
                break;
            case 2:
                if (screenWidth > 1000 && screenHeight > 1000) {
                    x = getResources().getDimensionPixelSize(R.dimen.sm_49);
                    y = getResources().getDimensionPixelSize(R.dimen.sm_450) - 1;
                } else {
                    x = 21;
                    y = 429;
                }
                break;
            case 3:
                if (screenWidth > 1000 && screenHeight > 1000) {
                    width += 38;
                    height += 21;
                    x = getResources().getDimensionPixelSize(R.dimen.sm_370) - 2;
                    y = getResources().getDimensionPixelSize(R.dimen.sm_252) + 1;
                } else {
                    width += 24;
                    height += 16;
                    x = 342;
                    y = 229;
                }
                break;
            case 4:
                if (screenWidth > 1000 && screenHeight > 1000) {
                    width += 19;
                    height += 12;
                    x = getResources().getDimensionPixelSize(R.dimen.sm_246) - 2;
                    y = getResources().getDimensionPixelSize(R.dimen.sm_456) + 12;
                } else {
                    width += 13;
                    height += 8;
                    x = 216;
                    y = 444;
                }
                break;
            case 5:
                if (screenWidth > 1000 && screenHeight > 1000) {
                    width += 19;
                    height += 12;
                    x = getResources().getDimensionPixelSize(R.dimen.sm_481) + 2;
                    y = getResources().getDimensionPixelSize(R.dimen.sm_456) + 12;
                } else {
                    width += 13;
                    height += 8;
                    x = 458;
                    y = 444;
                }
                break;
            case 6:
                if (screenWidth > 1000 && screenHeight > 1000) {
                    width += 23;
                    height += 35;
                    x = getResources().getDimensionPixelSize(R.dimen.sm_746) + 3;
                    y = getResources().getDimensionPixelSize(R.dimen.sm_320) + 9;
                } else {
                    width += 18;
                    height += 26;
                    x = 729;
                    y = 304;
                }
                break;
            case 7:
                if (screenWidth > 1000 && screenHeight > 1000) {
                    width += 27;
                    height += 17;
                    x = getResources().getDimensionPixelSize(R.dimen.sm_1000) + 73;
                    y = getResources().getDimensionPixelSize(R.dimen.sm_220) + 1;
                } else {
                    width += 17;
                    height += 14;
                    y = 197;
                    x = 1035;
                }
                break;
            case 8:
                if (screenWidth > 1000 && screenHeight > 1000) {
                    width += 27;
                    height += 17;
                    x = getResources().getDimensionPixelSize(R.dimen.sm_1000) + 73;
                    y = getResources().getDimensionPixelSize(R.dimen.sm_435) - 2;
                } else {
                    width += 17;
                    height += 14;
                    y = 412;
                    x = 1035;
                }
                break;
            default:
                break;
		}
        LogUtil.i(TAG, "X=" + x + "---Y=" + y);
        homeActivity.setHighlight(width, height, x, y);
    }

    @Override
    public void onClick(View v) {
		// 用户操作时停止自动播放
        pauseAutoplayForUser();

        if (v == playButton) {
            // 播放按钮：按当前索引校验后打开
            if (recommends == null || currentIndex < 0 || currentIndex >= recommends.size()) {
                return;
            }
            checkVipAndOpen(currentIndex);
        } else if (v == collectButton) {
            // 检查登录状态
            if (prefs.getString("userName", null) == null) {
                messageHandler.sendEmptyMessage(8);
                return;
            }
            // 收藏/取消收藏按钮
            if (recommends == null || currentIndex < 0 || currentIndex >= recommends.size()) {
                return;
            }
            RecommendInfo info = recommends.get(currentIndex);
            String albumId = String.valueOf(info.getId());

            boolean isFavorite = albumDao.isFavorite(albumId, 1);
            if (isFavorite) {
                // 取消收藏
                albumDao.removeFavorite(albumId, info.getTjtype(), 1);
                collectButton.setText("收藏");
                ToastUtil.show(context, "已取消收藏", R.drawable.search_key_selector);
            } else {
                // 添加收藏
                Album fav = new Album();
                fav.setAlbumId(albumId);
                fav.setAlbumTitle(info.getTjinfo());
                fav.setAlbumPic(info.getTjpicur());
                fav.setAlbumType(info.getTjtype());
                fav.setAlbumState(info.getState());
                fav.setNextLink(info.getTjurl());
                fav.setTypeId(1);
                fav.setTime(String.valueOf(System.currentTimeMillis()));
                albumDao.addFavorite(fav);
                collectButton.setText("已收藏");
                ToastUtil.show(context, "收藏成功", R.drawable.search_key_selector);
            }
            return;
        } else if (v == continueButton) {
            // 续看按钮：跳转到最后观看记录的详情页
            if (currentAlbum != null) {
                String nextLink = currentAlbum.getNextLink();
                if (nextLink == null || nextLink.isEmpty()) {
                    ToastUtil.show(context, "播放链接无效", R.drawable.search_key_btn_selector);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(homeActivity, VodDetailsActivity.class);
                intent.putExtra("nextlink", nextLink);
                String vodType = currentAlbum.getAlbumType();
                if (vodType != null && !vodType.isEmpty()) {
                    intent.putExtra("vodtype", vodType);
                }
                startActivity(intent);
                return;
            } else {
                ToastUtil.show(context, "暂无观看记录", R.drawable.search_key_btn_selector);
            }
        } else {
            // 卡片点击
            int layoutMode = ParamFactory.getInt(getActivity(), "Interface_Style", 2);
            for (int i = 0; i < posterImages.length; i++) {
                if (v == posterImages[i]) {
                    if (layoutMode == 3 && i >= 2 && i < 8) {
                        // 主题2底部竖版封面
                        if (verticalCoverData != null && i - 2 < verticalCoverData.size()) {
                            VodDataInfo item = verticalCoverData.get(i - 2);
                            if (item.getNextlink() != null && !item.getNextlink().isEmpty()) {
                                Intent intent = new Intent(homeActivity, VodDetailsActivity.class);
                                intent.putExtra("nextlink", item.getNextlink());
                                intent.putExtra("title", item.getTitle());
                                startActivity(intent);
                            }
                        }
                    } else if (layoutMode == 3 && i < 2) {
                        // 主题2首行卡片：以 theme2Index 为基准
                        int baseIndex = (i == 0 || recommends == null) ? theme2Index : ((theme2Index + 1) % recommends.size());
                        if (recommends != null && baseIndex < recommends.size()) {
                            checkVipAndOpen(baseIndex);
                        }
                    } else {
                        checkVipAndOpen(i);
                    }
                    return;
                }
            }
        }
        homeActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 打开推荐项的详情页
     */
    private void openRecommendDetails(final int index) {
        if (recommends == null || index < 0 || index >= recommends.size()) {
            return;
        }
        final RecommendInfo clicked = recommends.get(index);
        final Intent intent = new Intent();
        intent.setClass(homeActivity, VodDetailsActivity.class);
        intent.putExtra("nextlink", clicked.getTjurl());
        intent.putExtra("vodstate", clicked.getState());
        intent.putExtra("vodtype", clicked.getTjtype().toUpperCase());
        startActivity(intent);
    }

    // =========================
    // VIP 验证并打开详情
    // =========================
    private void checkVipAndOpen(final int index) {
        // 未登录：直接打开
        String userNameSaved = prefs.getString("userName", null);
        if (userNameSaved == null) {
            openRecommendDetails(index);
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Long l = System.currentTimeMillis();
            Date nowDate = new Date(l);
            Date vipDate = sdf.parse(TimeUtil.orDefault(
					prefs.getString("vip", null), ""));
            long now = nowDate.getTime();
            long vip = vipDate.getTime();
            vipStatus = now >= vip
					&& !prefs.getString("vip", null).equals("999999999") ? 0
					: 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        }

		String basicKey = CryptoUtil.decrypt(ParamFactory.getString(
                getActivity(), Constant.s, ""), Constant.d);
		String strKey = CryptoUtil.decrypt(ParamFactory.getString(
                getActivity(), Constant.kd, ""), Constant.d);
		String tb = CryptoUtil.decrypt(ParamFactory.getString(getActivity(),
                Constant.tb, ""), Constant.d);
		String um = CryptoUtil.decrypt(ParamFactory.getString(getActivity(),
                Constant.um, ""), Constant.d);
		String im = CryptoUtil.decrypt(ParamFactory.getString(getActivity(),
                Constant.im, ""), Constant.d);
		String yk = CryptoUtil.decrypt(ParamFactory.getString(getActivity(),
                Constant.yk, ""), Constant.d);
        final String motionUrl = basicKey
				+ "/api.php?app="
				+ Vh.i()
				+ "&act=" + "motion";

        StringRequest sr = new StringRequest(Request.Method.POST, motionUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleMotionResponse(response, index);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        messageHandler.sendEmptyMessage(1);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>();
                String Authorization = CryptoUtil.decrypt(ParamFactory.getString(getActivity(), "Authorization", ""), Constant.d);
                header.put("Authorization", Authorization);
                return header;
            }

            @Override
            protected Map<String, String> getParams() {
                String plain = "token="
						+ prefs.getString("ckinfo", null)
						+ "&markcode="
						+ ToastUtil.getDeviceId(getActivity())
						+ "&t="
						+ TimeUtil.currentTime();
                String data = null;
				int submissionMethod = ParamFactory.getInt(getActivity(),
						Constant.ue, 1);
                if (submissionMethod == 1) {
                    data = CryptoUtil.encrypt(plain, strKey);
                } else if (submissionMethod == 2) {
                    try {
                        data = DecryptUtil.encrypt(plain, tb);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (submissionMethod == 3) {
                    data = SecureCipher.encrypt(um, plain, im);
                }
                String sign = Md5Encoder.encode(plain + "&" + yk);
                Map<String, String> params = new HashMap<String, String>();
                params.put("data", data);
                params.put("sign", sign);
                return params;
            }
        };
        requestQueue.add(sr);
    }

    public void handleMotionResponse(String response, int index) {
		final String basicKey = CryptoUtil.decrypt(
                ParamFactory.getString(getActivity(), Constant.kd, ""),
                Constant.d);
		final String tb = CryptoUtil.decrypt(
                ParamFactory.getString(getActivity(), Constant.tb, ""),
                Constant.d);
		final String um = CryptoUtil.decrypt(
                ParamFactory.getString(getActivity(), Constant.um, ""),
                Constant.d);
		final String im = CryptoUtil.decrypt(
                ParamFactory.getString(getActivity(), Constant.im, ""),
                Constant.d);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code");
            if (code == 200) {
				JSONObject datas = null;

				int submissionMethod = ParamFactory.getInt(getActivity(),
						Constant.ue, 1);
                if (submissionMethod == 1) {
					datas = new JSONObject(CryptoUtil.decrypt(
							jsonObject.optString("msg"), basicKey));
                } else if (submissionMethod == 2) {
					datas = new JSONObject(DecryptUtil.decrypt(
							jsonObject.optString("msg"), tb));
                } else if (submissionMethod == 3) {
					datas = new JSONObject(SecureCipher.decrypt(um,
							jsonObject.optString("msg"), im));
                }
                String vip = datas.optString("vip");
                int trystate = datas.optInt("Try");
                int clientmode = datas.optInt("Clientmode");
                tryState = trystate;
                prefs.edit()
						.putString("vip", vip)
						.commit();
                initDataPrefs.edit()
						.putInt("Submission_method", clientmode)
						.putInt("Trystate", trystate)
						.commit();
            } else if (code == 127) {
                messageHandler.sendEmptyMessage(3);
                prefs.edit()
						.putString("userName", null)
						.putString("passWord", null)
						.putString("vip", null)
						.putString("fen", null)
						.putString("ckinfo", null)
						.commit();
				return;
            } else if (code == 114) {
                messageHandler.sendEmptyMessage(4);
                prefs.edit()
						.putString("userName", null)
						.putString("passWord", null)
						.putString("vip", null)
						.putString("fen", null)
						.putString("ckinfo", null)
						.commit();
				return;
            } else if (code == 125) {
                messageHandler.sendEmptyMessage(7);
                prefs.edit()
						.putString("userName", null)
						.putString("passWord", null)
						.putString("vip", null)
						.putString("fen", null)
						.putString("ckinfo", null)
						.commit();
				return;
            } else if (code == 127) {
                messageHandler.sendEmptyMessage(6);
                prefs.edit()
						.putString("userName", null)
						.putString("passWord", null)
						.putString("vip", null)
						.putString("fen", null)
						.putString("ckinfo", null)
						.commit();
				return;
            } else if (code == 201) {
                messageHandler.sendEmptyMessage(5);
				return;
            } else if (code == 106) {
                messageHandler.sendEmptyMessage(5);
				return;
			}

			// 跳转详情
            pendingIntent = new Intent();
            pendingIntent.setClass(homeActivity, VodDetailsActivity.class);
            pendingIntent.putExtra("nextlink", recommends.get(index).getTjurl());
            pendingIntent
                    .putExtra("vodstate", recommends.get(index).getState());
            pendingIntent.putExtra("vodtype", recommends.get(index).getTjtype()
					.toUpperCase());
            startActivity(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载tvseries数据
     */
    private void loadTvSeriesData() {
        if (getActivity() == null || tvSeriesSection == null) {
            return;
        }
        try {
			String base_url = CryptoUtil.decrypt(
					ParamFactory.getString(getActivity(), "Api_url", ""),
					Constant.d);
			String base_host = CryptoUtil.decrypt(
					ParamFactory.getString(getActivity(), "BASE_HOST",
							""), Constant.d);
            String apiUrl = base_url + "/api.php/" + base_host + "/"
					+ "vod/?ac=list" + "&class=tvplay" + "&page=1";

			if (requestQueue == null) {
				requestQueue = Volley.newRequestQueue(context, new HurlStack());
			}

            GsonRequest<VodTypeInfo> request = new GsonRequest<VodTypeInfo>(
					Request.Method.POST, apiUrl, VodTypeInfo.class,
					new Response.Listener<VodTypeInfo>() {
						@Override
						public void onResponse(VodTypeInfo response) {
                            if (response != null && response.getData() != null && response.getData().size() > 0) {
								tvSeriesData = response.getData();
								populateTvSeriesSection();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
                            LogUtil.e(TAG, "loadTvSeriesData error: " + error.toString());
						}
					}) {
				@Override
				public Map<String, String> getHeaders()
						throws AuthFailureError {
					HashMap<String, String> header = new HashMap<String, String>();
					String Authorization = CryptoUtil.decrypt(ParamFactory
							.getString(getActivity(), "Authorization", ""),
							Constant.d);
					header.put("Authorization", Authorization);
					return header;
				}

				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					HashMap<String, String> params = new HashMap<String, String>();
					try {
						params.put("data",
								SecureCipher
										.encrypt(Md5Encoder
												.encode(Constant.c), Md5Encoder
												.encode(Constant.d), Constant.c));
					} catch (Exception e) {
						e.printStackTrace();
					}
					params.put("sign", Base64.encodeToString(
							ToastUtil.signString(Constant.c).getBytes(),
							Base64.DEFAULT));
					params.put("time", TimeUtil.currentTime());
					params.put("key", CryptoUtil.encrypt(TimeUtil
							.currentTime(), TimeUtil.currentTime()));
					params.put("os", Integer.toString(Build.VERSION.SDK_INT));
					return params;
				}
			};
			requestQueue.add(request);
        } catch (Exception e) {
            LogUtil.e(TAG, "loadTvSeriesData exception: " + e.toString());
        }
    }

    /**
     * 加载AI推荐数据（从多个class加载数据）
     */
    private void loadAiRecommendData() {
        if (getActivity() == null || aiRecommendSection == null) {
            return;
        }
		// 从多个class加载数据以丰富推荐内容
        String[] classes = {"movie", "tvplay", "tvshow", "comic"};
		final List<VodDataInfo> allData = new ArrayList<VodDataInfo>();
		final int[] loadedCount = {0};
		final int totalClasses = classes.length;

		for (String vodClass : classes) {
            try {
                String base_url = CryptoUtil.decrypt(
						ParamFactory.getString(getActivity(), "Api_url", ""),
						Constant.d);
                String base_host = CryptoUtil.decrypt(
						ParamFactory.getString(getActivity(), "BASE_HOST",
								""), Constant.d);
                String apiUrl = base_url + "/api.php/" + base_host + "/"
						+ "vod/?ac=list" + "&class=" + vodClass + "&page=1";

				if (requestQueue == null) {
					requestQueue = Volley.newRequestQueue(context, new HurlStack());
				}

                GsonRequest<VodTypeInfo> request = new GsonRequest<VodTypeInfo>(
						Request.Method.POST, apiUrl, VodTypeInfo.class,
						new Response.Listener<VodTypeInfo>() {
							@Override
							public void onResponse(VodTypeInfo response) {
								if (response != null && response.getData() != null && response.getData().size() > 0) {
									int limit = Math.min(24, response.getData().size());
									for (int i = 0; i < limit; i++) {
										allData.add(response.getData().get(i));
									}
								}
								loadedCount[0]++;
								if (loadedCount[0] >= totalClasses) {
									aiRecommendData = allData;
									populateAiRecommendSection();
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
                                LogUtil.e(TAG, "loadAiRecommendData error for " + vodClass + ": " + error.toString());
								loadedCount[0]++;
								if (loadedCount[0] >= totalClasses && allData.size() > 0) {
									aiRecommendData = allData;
									populateAiRecommendSection();
								}
							}
						}) {
					@Override
					public Map<String, String> getHeaders()
							throws AuthFailureError {
						HashMap<String, String> header = new HashMap<String, String>();
						String Authorization = CryptoUtil.decrypt(ParamFactory
								.getString(getActivity(), "Authorization", ""),
								Constant.d);
						header.put("Authorization", Authorization);
						return header;
					}

					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						HashMap<String, String> params = new HashMap<String, String>();
						try {
							params.put("data", SecureCipher
									.encrypt(Md5Encoder.encode(Constant.c),
											Md5Encoder.encode(Constant.d),
											Constant.c));
						} catch (Exception e) {
							e.printStackTrace();
						}
						params.put("sign", Base64.encodeToString(ToastUtil
								.signString(Constant.c).getBytes(), Base64.DEFAULT));
						params.put("time", TimeUtil.currentTime());
						params.put("key", CryptoUtil.encrypt(TimeUtil
								.currentTime(), TimeUtil.currentTime()));
						params.put("os", Integer.toString(Build.VERSION.SDK_INT));
						return params;
					}
				};
				requestQueue.add(request);
            } catch (Exception e) {
                LogUtil.e(TAG, "loadAiRecommendData exception: " + e.toString());
            }
        }
    }

    /**
     * 填充AI推荐区域（每行6个）
     */
    private void populateAiRecommendSection() {
        if (getActivity() == null || aiRecommendSection == null || aiRecommendData == null) {
            return;
        }
        try {
            aiRecommendSection.removeAllViews();
            int itemCount = aiRecommendData.size();
			int screenWidth = getResources().getDisplayMetrics().widthPixels;
			int totalPadding = getResources().getDimensionPixelSize(R.dimen.sm_30) * 2;
			int cardSpacing = getResources().getDimensionPixelSize(R.dimen.sm_12);
			int cardWidth = (screenWidth - totalPadding - (cardSpacing * 5)) / 6;

			int rowIndex = 0;
            for (int i = 0; i < itemCount; i += 6) {
				LinearLayout rowLayout = new LinearLayout(getActivity());
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				rowLayout.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
                rowLayout.setPadding(0, rowIndex > 0 ? getResources().getDimensionPixelSize(R.dimen.sm_16) : 0, 0, 0);

                for (int j = 0; j < 6; j++) {
					int dataIndex = i + j;
					if (dataIndex < itemCount) {
						VodDataInfo item = aiRecommendData.get(dataIndex);
						View cardView = createVerticalCoverView(item, dataIndex, cardWidth, cardSpacing, j == 5);
						if (cardView != null) {
							rowLayout.addView(cardView);
						}
					}
				}

				aiRecommendSection.addView(rowLayout);
				rowIndex++;
			}
        } catch (Exception e) {
            LogUtil.e(TAG, "populateAiRecommendSection error: " + e.toString());
        }
    }

    /**
     * 填充tvseries区域（最多6个）
     */
    private void populateTvSeriesSection() {
        if (getActivity() == null || tvSeriesSection == null || tvSeriesData == null) {
            return;
        }
        try {
            tvSeriesSection.removeAllViews();
            int count = Math.min(6, tvSeriesData.size());
			int screenWidth = getResources().getDisplayMetrics().widthPixels;
			int totalPadding = getResources().getDimensionPixelSize(R.dimen.sm_30) * 2; // 左右各 sm_30 边距
			int cardSpacing = getResources().getDimensionPixelSize(R.dimen.sm_12);
			int cardWidth = (screenWidth - totalPadding - (cardSpacing * 5)) / 6;

			for (int i = 0; i < count; i++) {
				VodDataInfo item = tvSeriesData.get(i);
				View cardView = createVerticalCoverView(item, i, cardWidth, cardSpacing, i == count - 1);
				if (cardView != null) {
					tvSeriesSection.addView(cardView);
				}
			}
        } catch (Exception e) {
            LogUtil.e(TAG, "populateTvSeriesSection error: " + e.toString());
        }
    }

    /**
     * 创建竖版封面视图
     */
    private View createVerticalCoverView(final VodDataInfo item, final int index, int cardWidth, int cardSpacing, boolean isLast) {
        if (getActivity() == null || item == null) {
            return null;
        }
        try {
            LinearLayout cardLayout = new LinearLayout(getActivity());
            cardLayout.setOrientation(LinearLayout.VERTICAL);
			int cardHeight = (int) (cardWidth * 1.5f); // 2:3比例
			LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
					cardWidth,
					ViewGroup.LayoutParams.WRAP_CONTENT);
            cardParams.setMargins(0, 0, isLast ? 0 : cardSpacing, 0);
			cardLayout.setLayoutParams(cardParams);
            cardLayout.setFocusable(true);
            cardLayout.setClickable(true);

			cardLayout.setForeground(getResources().getDrawable(R.drawable.card_focus_selector));

			FrameLayout coverLayout = new FrameLayout(getActivity());
			coverLayout.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					cardHeight));

            // 封面图
			RoundedImageView coverImage = new RoundedImageView(getActivity());
			coverImage.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            coverImage.setRadius(getResources().getDimensionPixelSize(R.dimen.sm_8));

            if (item.getPic() != null && !item.getPic().isEmpty()) {
				imageLoader.get(item.getPic(), ImageLoader.getImageListener(coverImage,
						R.drawable.fl_re_0, R.drawable.fl_re_0));
			}
			coverLayout.addView(coverImage);

			// 更新状态（左下角）
            String stateText = filterStateText(item.getState());
			if (stateText != null && !stateText.isEmpty()) {
				TextView stateBadge = new TextView(getActivity());
				FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				badgeParams.gravity = Gravity.BOTTOM | Gravity.START;
				badgeParams.setMargins(
						getResources().getDimensionPixelSize(R.dimen.sm_4),
						getResources().getDimensionPixelSize(R.dimen.sm_4),
						getResources().getDimensionPixelSize(R.dimen.sm_4),
						getResources().getDimensionPixelSize(R.dimen.sm_4));
				stateBadge.setLayoutParams(badgeParams);
				stateBadge.setText(stateText);
				stateBadge.setTextColor(getResources().getColor(android.R.color.white));
				stateBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimension(R.dimen.sm_14));
				stateBadge.setPadding(
						getResources().getDimensionPixelSize(R.dimen.sm_6),
						getResources().getDimensionPixelSize(R.dimen.sm_2),
						getResources().getDimensionPixelSize(R.dimen.sm_6),
						getResources().getDimensionPixelSize(R.dimen.sm_2));
				stateBadge.setBackgroundResource(R.drawable.episode_state_bg);
				coverLayout.addView(stateBadge);
			}

			cardLayout.addView(coverLayout);

			// 文字信息（下方，居中）
			TextView titleText = new TextView(getActivity());
			titleText.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			titleText.setText(item.getTitle());
			titleText.setTextColor(getResources().getColor(android.R.color.white));
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(R.dimen.sm_18));
			titleText.setGravity(Gravity.CENTER);
			titleText.setPadding(0, getResources().getDimensionPixelSize(R.dimen.sm_8), 0, 0);
			titleText.setSingleLine(true);
			titleText.setEllipsize(TextUtils.TruncateAt.END);
			cardLayout.addView(titleText);

			// 点击事件
			cardLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    if (item.getNextlink() != null && !item.getNextlink().isEmpty()) {
						Intent intent = new Intent(getActivity(),
								VodDetailsActivity.class);
						intent.putExtra("nextlink", item.getNextlink());
						intent.putExtra("title", item.getTitle());
						startActivity(intent);
					}
				}
			});

			return cardLayout;
        } catch (Exception e) {
            LogUtil.e(TAG, "createVerticalCoverView error: " + e.toString());
            return null;
        }
    }

    // 更新卡片评分
    private void updateCardScore(int index, final String rating) {
        if (scoreTexts == null || index < 0 || index >= scoreTexts.length || scoreTexts[index] == null) {
			return;
		}
        try {
			scoreTexts[index].post(new Runnable() {
				@Override
				public void run() {
                    if (rating != null && !rating.isEmpty() && !"0".equals(rating) && !"null".equals(rating)) {
						scoreTexts[index].setText(rating);
						scoreTexts[index].setVisibility(View.VISIBLE);
                    } else {
                        scoreTexts[index].setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "updateCardScore error: " + e.toString());
        }
    }

    // 隐藏卡片热门标签
    private void updateCardHotTag(int index) {
        if (hotTags == null || index < 0 || index >= hotTags.length || hotTags[index] == null) {
			return;
		}
        try {
            hotTags[index].post(new Runnable() {
                @Override
				public void run() {
					hotTags[index].setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "updateCardHotTag error: " + e.toString());
        }
    }

    private int getLineCount(CharSequence text, int contentWidth, float textSizePx, float scaleX) {
        try {
            StaticLayout layout = createIntroLayout(text, contentWidth, textSizePx, scaleX);
            return layout == null ? 0 : layout.getLineCount();
        } catch (Exception e) {
            return 0;
        }
    }

    private void loadCardImage(int index, String imageUrl) {
        if (index < 0 || index >= posterImages.length || posterImages[index] == null) {
			return;
		}
        imageLoader.get(imageUrl, ImageLoader.getImageListener(posterImages[index],
                posterPlaceholders[index], posterPlaceholders[index]));
    }

    /**
     * 根据详情数据更新左侧信息（介绍/评分/标签）
     */
    private void updateLeftPanel(VideoDetailInfo detail) {
        if (detail == null) {
			return;
		}
        try {
            String introValue = buildIntroText(detail);
            if (introText != null) {
                queueIntroFit(introValue);
            }

            String rating = detail.getRaing();
            if (scoreText != null) {
				scoreText.post(new Runnable() {
					@Override
					public void run() {
                        if (rating != null && !rating.isEmpty() && !"0".equals(rating) && !"null".equals(rating)) {
							scoreText.setText(rating + "分");
							scoreText.setVisibility(View.VISIBLE);
                        } else {
                            scoreText.setVisibility(View.GONE);
                        }
                    }
                });
            }

			// 首页不显示“更新状态”
            if (updateStatusText != null) {
				updateStatusText.post(new Runnable() {
					@Override
					public void run() {
						updateStatusText.setVisibility(View.GONE);
                    }
                });
            }

            if (tagsText != null) {
                final String tags = buildTagsText(detail);
				tagsText.post(new Runnable() {
					@Override
					public void run() {
                        if (tags != null && !tags.isEmpty()) {
							tagsText.setText(tags);
							tagsText.setVisibility(View.VISIBLE);
                        } else {
                            tagsText.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "updateLeftPanelFromCache error: " + e.toString());
        }
    }

	/**
	 * 构建左侧标签信息：年份 | 地区 | 类型
	 */
    private String buildTagsText(VideoDetailInfo detail) {
        if (detail == null) {
			return "";
		}
		StringBuilder tags = new StringBuilder();

		try {
            String pubtime = detail.getPubtime();
            if (pubtime != null && !pubtime.isEmpty() && !"null".equals(pubtime)) {
				String year = pubtime.length() >= 4 ? pubtime.substring(0, 4) : pubtime;
                tags.append(year);
			}

            String[] area = detail.getArea();
            if (area != null && area.length > 0 && area[0] != null && !area[0].isEmpty() && !"null".equals(area[0])) {
                if (tags.length() > 0) {
					tags.append(" | ");
				}
                tags.append(area[0]);
			}

            String[] types = detail.getType();
            if (types != null && types.length > 0) {
				StringBuilder typeText = new StringBuilder();
                for (String t : types) {
                    if (t != null && !t.isEmpty() && !"null".equals(t)) {
                        if (typeText.length() > 0) {
							typeText.append(",");
						}
                        typeText.append(t);
					}
				}
                if (typeText.length() > 0) {
                    if (tags.length() > 0) {
						tags.append(" | ");
					}
					tags.append(typeText.toString());
				}
			}
        } catch (Exception e) {
            LogUtil.e(TAG, "buildTagsText error: " + e.toString());
        }

		return tags.toString();
	}

	/**
	 * 过滤“连载状态”文本：未登录时隐藏含“追剧”的状态
	 */
    private String filterStateText(String state) {
        if (state == null) {
			return null;
		}
        String s = state.trim();
        if (s.isEmpty()) {
			return null;
		}
        if (!isUserLoggedIn()) {
            String compact = s.replace(" ", "").replace("\u3000", "").replace("\u00A0", "");
            if (compact.contains("已追剧") || compact.contains("追剧")) {
				return null;
			}
		}
		return s;
	}

	/**
	 * 右侧名称栏显示的文本（当前为空）
	 */
    private String getUserNameText() {
        return "";
	}

	/**
	 * 判定是否已登录（基于本地保存的登录信息）
	 */
    private boolean isUserLoggedIn() {
        try {
            if (prefs != null) {
                String saved = prefs.getString("userName", null);
                if (saved != null && !saved.trim().isEmpty()) {
					return true;
				}
			}
            FragmentActivity act = getActivity();
            if (act != null) {
                String legacy = ParamFactory.getString(act, "userName", "");
                if (legacy != null && !legacy.trim().isEmpty()) {
					return true;
				}
			}
        } catch (Exception e) {
            LogUtil.e(TAG, "isHomeUserLoggedIn error: " + e.toString());
        }
		return false;
	}

	/**
	 * 预加载所有卡片的详情信息（介绍/评分/VIP/连载状态）
	 */
    private void preloadAllIntros() {
        if (recommends == null || recommends.size() == 0) {
			return;
		}
        try {
			String base_url = CryptoUtil.decrypt(
					ParamFactory.getString(getActivity(), "Api_url", ""),
					Constant.d);
			String base_host = CryptoUtil.decrypt(
					ParamFactory.getString(getActivity(), "BASE_HOST",
							""), Constant.d);

			if (requestQueue == null) {
				requestQueue = Volley.newRequestQueue(context, new HurlStack());
			}
			// 主题2：卡片2-7是竖版封面，评分和状态由 populateVerticalCovers 决定
			final boolean coverCards = ParamFactory.getInt(getActivity(), "Interface_Style", 2) == 3;

            for (int i = 0; i < recommends.size(); i++) {
                String nextLink = recommends.get(i).getTjurl();
                if (nextLink == null || nextLink.length() == 0) {
					continue;
				}
                // 如果已经有缓存，跳过
                if (introCache.containsKey(nextLink)) {
					continue;
				}
                final String targetLink = nextLink;
                final int index = i;
				String detailUrl = base_url + "/api.php/" + base_host + "/"
						+ "vod/" + nextLink;

				GsonRequest<VideoDetailInfo> preloadRequest = new GsonRequest<VideoDetailInfo>(
						Request.Method.POST, detailUrl,
						VideoDetailInfo.class, new Response.Listener<VideoDetailInfo>() {
							@Override
							public void onResponse(VideoDetailInfo detail) {
                                if (detail != null) {
									String intro = buildIntroText(detail);
                                    // 缓存简介
                                    try {
                                        introCache.put(targetLink, intro);
                                        detailCache.put(targetLink, detail);
                                    } catch (Exception ignore) {
                                    }
                                    // 预加载评分信息
									if (!coverCards || index < 2) {
										updateCardScore(index, detail.getRaing());
									}
									// 去除热播标签
									updateCardHotTag(index);
                                    // 更新 VIP 标签（仅VIP用户隐藏）
									updateCardVip(index, detail.getTop_type(), detail.getIs_finish());

									// 计算实际集数（取各播放源列表大小的最大值）
									int episodeCount = 0; // 默认显示0集
                                    try {
										List<VodUrl> vids = detail.getVideo_list();
                                        if (vids != null && vids.size() > 0) {
                                            for (int vi = 0; vi < vids.size(); vi++) {
												List<VodUrlList> urls = vids.get(vi).getList();
                                                if (urls != null && urls.size() > episodeCount) {
													episodeCount = urls.size();
                                                }
                                            }
									    }

										Log.d(TAG, "Card " + index
												+ " title=" + detail.getTitle()
												+ " actualEpisodeCount=" + episodeCount
												+ " cur_episode=" + detail.getCur_episode());
                                    } catch (Exception e) {
                                        LogUtil.e(TAG, "updateCardState episodeCount error: " + e.toString());
                                    }

                                    // 预加载连载状态信息
                                    if (!coverCards || index < 2) {
                                        updateCardState(index, episodeCount, detail.getMax_episode(), detail.getIs_finish());
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // 预加载失败不影响主流程，不缓存空值
							}
						}) {
					@Override
					public Map<String, String> getHeaders()
							throws AuthFailureError {
						HashMap<String, String> header = new HashMap<String, String>();
						String Authorization = CryptoUtil.decrypt(ParamFactory
								.getString(getActivity(), "Authorization", ""),
								Constant.d);
						header.put("Authorization", Authorization);
						return header;
					}

					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						HashMap<String, String> params = new HashMap<String, String>();
						try {
							params.put("data",
									SecureCipher
											.encrypt(Md5Encoder
													.encode(Constant.c),
													Md5Encoder.encode(Constant.d),
													Constant.c));
						} catch (Exception e) {
							e.printStackTrace();
						}
						params.put("sign",
								Base64.encodeToString(
										ToastUtil.signString(Constant.c)
												.getBytes(),
										Base64.DEFAULT));
						params.put("time", TimeUtil.currentTime());
						params.put("key", CryptoUtil.encrypt(
								TimeUtil.currentTime(),
								TimeUtil.currentTime()));
						params.put("os",
								Integer.toString(Build.VERSION.SDK_INT));
						return params;
					}
				};
				requestQueue.add(preloadRequest);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "preloadAllIntros error: " + e.toString());
        }
    }

	/**
	 * 更新卡片VIP标签：VIP用户隐藏，否则显示
	 */
    private void updateCardVip(final int index, String topType, String isFinish) {
        if (vipTags == null || index < 0 || index >= vipTags.length || vipTags[index] == null) {
			return;
		}
        try {
            vipTags[index].post(new Runnable() {
                @Override
                public void run() {
                    if (ParamFactory.isVip(context)) {
						vipTags[index].setVisibility(View.GONE);
                    } else {
                        vipTags[index].setText("VIP");
                        vipTags[index].setTextColor(0xFF4F2E22);
                        vipTags[index].setBackgroundResource(R.drawable.vip_label_bg_poster);
                        vipTags[index].setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "updateCardVip error: " + e.toString());
        }
    }

	/**
	 * 在onResume中刷新所有VIP标签
	 */
    private void updateVipTags() {
        if (vipTags == null || context == null || recommends == null) {
			return;
		}
        final boolean ultra = ParamFactory.isVip(context);
        for (int i = 0; i < vipTags.length && i < recommends.size(); i++) {
            if (vipTags[i] == null) {
				continue;
			}
            try {
                String nextLink = recommends.get(i).getTjurl();
                if (nextLink != null && detailCache.containsKey(nextLink)) {
                    VideoDetailInfo d = detailCache.get(nextLink);
                    if (d != null) {
						d.getIs_finish();
                    }
                }
            } catch (Exception ignore) {
            }
            final int idx = i;
			vipTags[idx].post(new Runnable() {
				@Override
				public void run() {
					if (ultra) {
						vipTags[idx].setVisibility(View.GONE);
                    } else {
                        vipTags[idx].setText("VIP");
                        vipTags[idx].setTextColor(0xFF4F2E22);
                        vipTags[idx].setBackgroundResource(R.drawable.vip_label_bg_poster);
                        vipTags[idx].setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * 更新卡片下方的连载状态
     */
    private void updateCardState(final int index, final int episodeCount, final String maxEpisode, final String isFinish) {
        if (stateTexts == null || index < 0 || index >= stateTexts.length || stateTexts[index] == null) {
			return;
		}
        try {
            stateTexts[index].post(new Runnable() {
                @Override
                public void run() {
                    // 使用实际的集数信息来构建显示文本
                    String stateText = buildEpisodeStateText(episodeCount, maxEpisode, isFinish);
                    if (stateText != null && !stateText.isEmpty()) {
                        stateTexts[index].setText(stateText);
                        stateTexts[index].setVisibility(View.VISIBLE);
                    } else {
                        stateTexts[index].setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "updateCardState error: " + e.toString());
        }
    }

    /**
     * 构建连载状态文本：已完结显示“N集全”，否则显示“更新至第N集”
     */
    private String buildEpisodeStateText(int episodeCount, String maxEpisode, String isFinish) {
        if (episodeCount <= 0) {
			return null;
		}
        try {
            if ("1".equals(isFinish)) {
                return episodeCount + "集全";
            } else {
                return "更新至第" + episodeCount + "集";
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "buildEpisodeStateText error: " + e.toString());
            return null;
        }
    }

	/**
	 * 拉取详情并更新左侧介绍/评分/标签；命中缓存时先用缓存填充
	 */
    private void fetchVideoIntro(final String nextLink) {
        if (nextLink == null || nextLink.length() == 0) {
			return;
		}
        // 记录当前待更新的链接，用于丢弃过期响应
        pendingIntroLink = nextLink;
        try {
            if (currentIntroRequest != null) {
                currentIntroRequest.cancel();
                currentIntroRequest = null;
            }
        } catch (Exception ignore) {
        }
        try {
            String base_url = CryptoUtil.decrypt(
					ParamFactory.getString(getActivity(), "Api_url", ""),
					Constant.d);
            String base_host = CryptoUtil.decrypt(
					ParamFactory.getString(getActivity(), "BASE_HOST", ""),
					Constant.d);
			if (requestQueue == null) {
				requestQueue = Volley.newRequestQueue(context, new HurlStack());
			}
            String detailUrl = base_url + "/api.php/" + base_host + "/"
					+ "vod/" + nextLink;
            LogUtil.i(TAG, "fetchVideoIntro request queued for: " + nextLink + " at "
                    + System.currentTimeMillis());
            // 命中缓存时先快速填充
            try {
                VideoDetailInfo cached = detailCache.get(nextLink);
                boolean forceIntroRefresh = true;
                if (cached != null) {
                    LogUtil.i(TAG, "fetchVideoIntro cache hit for: " + nextLink + ", introLen="
                            + buildIntroText(cached).length() + ", forceRefresh="
                            + forceIntroRefresh);
                    updateLeftPanel(cached);
                } else {
                    String cachedIntro = introCache.get(nextLink);
                    if (cachedIntro != null && introText != null) {
                        queueIntroFit(cachedIntro);
                    }
                }
            } catch (Exception ignore) {
            }
            GsonRequest<VideoDetailInfo> detailRequest = new GsonRequest<VideoDetailInfo>(
					Request.Method.POST, detailUrl,
					VideoDetailInfo.class, new Response.Listener<VideoDetailInfo>() {
						@Override
						public void onResponse(VideoDetailInfo detail) {
                            if (detail != null) {
                                String intro = buildIntroText(detail);
                                // 若缓存中存在更长简介，则优先使用缓存，避免被短文案覆盖
                                String cachedIntro = introCache.get(nextLink);
                                if (cachedIntro != null && cachedIntro.length() > intro.length()) {
                                    intro = cachedIntro;
                                }
                                final String title = detail.getTitle();
                                LogUtil.i(TAG, "fetchVideoIntro response for: " + nextLink + ", introLen="
                                        + intro.length() + " at " + System.currentTimeMillis());
								// 只应用与当前选中卡片一致的响应，避免旧数据覆盖
                                if (nextLink != null
                                        && !nextLink.equals(pendingIntroLink)) {
                                    LogUtil.i(TAG,
                                            "Ignoring stale intro response for: "
                                                    + nextLink);
									return;
                                }
                                if (introText != null) {
                                    // 更新缓存
                                    try {
                                        introCache.put(nextLink, intro);
                                        detailCache.put(nextLink, detail);
                                    } catch (Exception ignore) {
                                    }
                                    // 排队进行最佳字号适配
                                    queueIntroFit(intro);
                                }

                                // 仍疑似截断：触发搜索补偿
                                if (isIntroTruncated(intro) && title != null && !"".equals(title)) {
                                    fetchSearchIntroFallback(nextLink, title, intro);
								}
                                if (titleText != null && title != null) {
									titleText.post(new Runnable() {
										@Override
										public void run() {
											titleText.setText(title);
                                        }
                                    });
                                }

								String rating = detail.getRaing();
                                if (scoreText != null) {
									scoreText.post(new Runnable() {
										@Override
										public void run() {
											if (rating != null && !rating.isEmpty() && !"0".equals(rating) && !"null".equals(rating)) {
												scoreText.setText(rating + "分");
												scoreText.setVisibility(View.VISIBLE);
                                            } else {
                                                scoreText.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }

								// 首页不显示“更新状态”
                                if (updateStatusText != null) {
									updateStatusText.post(new Runnable() {
										@Override
										public void run() {
                                            updateStatusText.setVisibility(View.GONE);
                                        }
                                    });
                                }

                                if (tagsText != null) {
									tagsText.post(new Runnable() {
										@Override
										public void run() {
											String tags = buildTagsText(detail);
											if (tags != null && !tags.isEmpty()) {
												tagsText.setText(tags);
												tagsText.setVisibility(View.VISIBLE);
                                            } else {
                                                tagsText.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }

                                currentIntroRequest = null;
                            } else {
								LogUtil.w(TAG, "fetchVideoIntro received null response for: " + nextLink);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            LogUtil.e(
                                    TAG,
									"fetchVideoIntro error: "
                                            + (error == null ? "null"
                                                    : error.toString()));
						}
					}) {
				@Override
				public Map<String, String> getHeaders()
						throws AuthFailureError {
					HashMap<String, String> header = new HashMap<String, String>();
					String Authorization = CryptoUtil.decrypt(ParamFactory
							.getString(getActivity(), "Authorization", ""),
							Constant.d);
					header.put("Authorization", Authorization);
					return header;
				}

				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					HashMap<String, String> params = new HashMap<String, String>();
					try {
						params.put("data",
								SecureCipher
										.encrypt(Md5Encoder
												.encode(Constant.c), Md5Encoder
												.encode(Constant.d), Constant.c));
					} catch (Exception e) {
						e.printStackTrace();
					}
					params.put("sign", Base64.encodeToString(
							ToastUtil.signString(Constant.c).getBytes(),
							Base64.DEFAULT));
					params.put("time", TimeUtil.currentTime());
					params.put("key", CryptoUtil.encrypt(TimeUtil
							.currentTime(), TimeUtil.currentTime()));
					params.put("os", Integer.toString(Build.VERSION.SDK_INT));
					return params;
				}
			};

            currentIntroRequest = detailRequest;
            requestQueue.add(detailRequest);
        } catch (Exception e) {
            LogUtil.e(TAG, "fetchVideoIntro exception: " + e.toString());
        }
    }

    private void updateScrollIndicator(int currentIndex) {
        if (indicatorDots == null) {
			return;
		}
        try {
            for (int i = 0; i < indicatorDots.length; i++) {
                if (indicatorDots[i] != null) {
					int resId = i == currentIndex ? R.drawable.ic_clear
							: R.drawable.ic_clear_small;
					indicatorDots[i].setBackgroundResource(resId);
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "updateScrollIndicator error: " + e.toString());
        }
    }

	// 按最佳字号设置简介（最多3行）
    private void queueIntroFit(final String text) {
        setIntroTextWithBestFit(text, 0);
    }

    /**
     * 加载竖版封面数据（分别从多个class加载，每个class随机取2个）
     */
    private void loadVerticalCoversData() {
        if (getActivity() == null) {
            return;
        }
        String[] classes = {"movie", "tvplay", "tvshow", "comic"};
		final List<VodDataInfo> allData = new ArrayList<VodDataInfo>();
		final int[] loadedCount = {0};
		final int totalClasses = classes.length;

		for (final String vodClass : classes) {
            try {
				String base_url = CryptoUtil.decrypt(
						ParamFactory.getString(getActivity(), "Api_url", ""),
						Constant.d);
				String base_host = CryptoUtil.decrypt(
						ParamFactory.getString(getActivity(), "BASE_HOST",
								""), Constant.d);
                String apiUrl = base_url + "/api.php/" + base_host + "/"
						+ "vod/?ac=list" + "&class=" + vodClass + "&page=1";

				if (requestQueue == null) {
					requestQueue = Volley.newRequestQueue(context, new HurlStack());
				}

                GsonRequest<VodTypeInfo> request = new GsonRequest<VodTypeInfo>(
						Request.Method.POST, apiUrl, VodTypeInfo.class,
						new Response.Listener<VodTypeInfo>() {
							@Override
							public void onResponse(VodTypeInfo response) {
								if (response != null && response.getData() != null && response.getData().size() > 0) {
									Collections.shuffle(response.getData());
									// 每个class随机取2个
									int limit = Math.min(2, response.getData().size());
									for (int i = 0; i < limit; i++) {
										allData.add(response.getData().get(i));
									}
								}
								loadedCount[0]++;
                                // 所有class加载完成
                                if (loadedCount[0] >= totalClasses && allData.size() >= 6) {
                                    Collections.shuffle(allData);
									populateVerticalCovers(allData);
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
                                LogUtil.e(TAG, "loadVerticalCoversData error for " + vodClass + ": " + error.toString());
								loadedCount[0]++;
                                // 即使失败，只要有足够数据就应用
                                if (loadedCount[0] >= totalClasses && allData.size() >= 6) {
                                    Collections.shuffle(allData);
									populateVerticalCovers(allData);
                                }
                            }
                    }) {
                    @Override
                    public Map<String, String> getHeaders()
                            throws AuthFailureError {
                        HashMap<String, String> header = new HashMap<String, String>();
                        String Authorization = CryptoUtil.decrypt(ParamFactory
                                .getString(getActivity(), "Authorization", ""),
                                Constant.d);
                        header.put("Authorization", Authorization);
                        return header;
                    }

                    @Override
                    protected Map<String, String> getParams()
                            throws AuthFailureError {
                        HashMap<String, String> params = new HashMap<String, String>();
                        try {
                            params.put("data", SecureCipher
									.encrypt(Md5Encoder.encode(Constant.c),
											Md5Encoder.encode(Constant.d),
											Constant.c));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        params.put("sign", Base64.encodeToString(ToastUtil
                                .signString(Constant.c).getBytes(), Base64.DEFAULT));
                        params.put("time", TimeUtil.currentTime());
                        params.put("key", CryptoUtil.encrypt(TimeUtil
                                .currentTime(), TimeUtil.currentTime()));
                        params.put("os", Integer.toString(Build.VERSION.SDK_INT));
                        return params;
                    }
                };
                requestQueue.add(request);
            } catch (Exception e) {
                LogUtil.e(TAG, "loadVerticalCoversData exception: " + e.toString());
            }
        }
    }

    /**
     * 填充竖版封面到UI
     */
    private void populateVerticalCovers(List<VodDataInfo> data) {
        if (getActivity() == null || data == null || data.size() < 6) {
            return;
        }
        verticalCoverData = data;
		// 将竖版封面数据填充到底部6个位置（索引2-7）
        for (int i = 0; i < 6; i++) {
            try {
				VodDataInfo item = data.get(i);
                int posterIndex = i + 2; // 底部6个位置是索引2-7

                // 设置标题
                if (posterIndex < posterTitles.length && posterTitles[posterIndex] != null) {
					posterTitles[posterIndex].setText(item.getTitle());
					posterTitles[posterIndex].setVisibility(View.VISIBLE);
				}

				// 设置封面图
                if (item.getPic() != null && !item.getPic().isEmpty() && posterIndex < posterImages.length && posterImages[posterIndex] != null) {
					imageLoader.get(item.getPic(), ImageLoader.getImageListener(
							posterImages[posterIndex], posterPlaceholders[posterIndex],
							posterPlaceholders[posterIndex]));
				}

				// 设置状态标签
                if (posterIndex < stateTexts.length && stateTexts[posterIndex] != null) {
                    String stateText = filterStateText(item.getState());
					if (stateText != null && !stateText.isEmpty()) {
						stateTexts[posterIndex].setText(stateText);
						stateTexts[posterIndex].setVisibility(View.VISIBLE);
                    } else {
                        stateTexts[posterIndex].setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "populateVerticalCovers error: " + e.toString());
                return;
			}
        }
    }

    /**
     * 刷新续看按钮：显示最近一条观看记录的标题
     */
    private void refreshContinueWatchButton() {
        if (continueButton == null || albumDao == null) {
            return;
        }
        try {
            List<Album> history = albumDao.queryByType(2);
            if (history != null && history.size() > 0) {
                currentAlbum = history.get(0);
                String albumTitle = currentAlbum.getAlbumTitle();
                String shortTitle = albumTitle != null && albumTitle.length() > 5
                        ? albumTitle.substring(0, 5) + "..." : albumTitle;
                continueButton.setText("继续: " + shortTitle);
                continueButton.setVisibility(View.VISIBLE);
            } else {
                currentAlbum = null;
                continueButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "refreshContinueWatchButton error: " + e.toString());
            continueButton.setVisibility(View.GONE);
        }
    }

    private void cancelAutoplay() {
        autoplayPaused = true;
        if (autoplayRunnable != null) {
            autoplayHandler.removeCallbacks(autoplayRunnable);
            autoplayRunnable = null;
        }
	}

    /**
     * 用户操作时暂停自动播放，并取消待执行的自动恢复
     */
    private void pauseAutoplayForUser() {
        try {
            cancelAutoplay();

            // 取消现有的自动恢复回调
            if (autoplayResumeRunnable != null) {
                autoplayHandler.removeCallbacks(autoplayResumeRunnable);
                autoplayResumeRunnable = null;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "pauseAutoplayForUser error: " + e.toString());
        }
    }

	private Runnable autoplayResumeRunnable;

    /**
     * 延迟恢复自动播放；若焦点仍在按钮或筛选控件上，则继续延迟
     */
    private void scheduleAutoplayResume(final long delayMillis) {
        try {
            if (autoplayResumeRunnable != null) {
                autoplayHandler.removeCallbacks(autoplayResumeRunnable);
            }
            autoplayResumeRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        View focused = null;
                        autoplayResumeRunnable = null;
                        try {
                            if (rootView != null) {
                                focused = rootView.findFocus();
                            }
                        } catch (Exception ignore) {
                        }
                        if (focused != null) {
                            int id = focused.getId();
                            if (id == R.id.btn_collect_more || id == R.id.btn_banner_fav || id == R.id.btn_banner_play
                                    || id == R.id.ime_key_m || id == R.id.ime_key_n || id == R.id.ime_key_p
                                    || id == R.id.ime_key_q || id == R.id.ime_key_r || id == R.id.ime_key_s
                                    || id == R.id.filter_list_year || id == R.id.filter_name
                                    || id == R.id.filter_row_area || id == R.id.filter_row_sort
                                    || id == R.id.filter_row_type || id == R.id.filter_row_year) {
                                scheduleAutoplayResume(delayMillis);
                                return;
                            }
                        }
                        autoplayPaused = false;
                        startAutoplay();
                    } catch (Exception e) {
                        LogUtil.e(TAG, "scheduleAutoplayResume run error: " + e.toString());
                    }
                }
            };
            autoplayHandler.postDelayed(autoplayResumeRunnable, delayMillis);
        } catch (Exception e) {
            LogUtil.e(TAG, "scheduleAutoplayResume error: " + e.toString());
        }
    }

    /**
     * 启动主题2专用轮播定时器（每10秒切换首行两张海报）
     */
    private void startTheme2Autoplay() {
        cancelTheme2Autoplay();

        // 至少2个推荐时才启动轮播
        if (recommends == null || recommends.size() < 2) {
			return;
		}

        theme2AutoplayRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (recommends == null || recommends.size() < 2) {
						return;
					}

                    // 每次前进2个，保证两张海报都不重复
                    theme2Index = (theme2Index + 2) % recommends.size();
                    if (theme2Index + 1 >= recommends.size()) {
                        theme2Index = 0;
					}
                    updateTheme2BannerCovers();

                    // 继续下一次轮播
                    theme2Handler.postDelayed(this, autoplayInterval);

                } catch (Exception e) {
                    LogUtil.e(TAG,
                            "theme2 banner autoplay error: " + e.toString());
                }
            }
        };

		// 首次启动延迟10秒
		theme2Handler.postDelayed(theme2AutoplayRunnable, autoplayInterval);
    }

    /**
     * 取消主题2轮播定时器
     */
    private void cancelTheme2Autoplay() {
        if (theme2AutoplayRunnable != null) {
            theme2Handler.removeCallbacks(theme2AutoplayRunnable);
            theme2AutoplayRunnable = null;
        }
    }

    private void applyTitleTypeface() {
        if (titleText == null || getActivity() == null) {
			return;
		}
        try {
            if (boldTypeface == null) {
                boldTypeface = Typeface.DEFAULT_BOLD;
			}
            titleText.setTypeface(boldTypeface);
            titleText.getPaint().setFakeBoldText(true);

        } catch (Exception e) {
            LogUtil.e(TAG,
                    "applyHomeBackgroundTitleTypeface error: " + e.toString());
        }
    }

    /**
     * 根据屏幕尺寸调整推荐卡片大小
     * 主题2：首行两张按16:9，其余为2:3竖版；其他主题按16:9
     */
    private void adjustCardSizesForScreen() {
        if (getActivity() == null || cardViews == null) {
            return;
        }
        try {
            int mode = ParamFactory.getInt(getActivity(),
                    "Interface_Style", 2);
            int activeCount = mode == 3 ? 8 : 6;

            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            final int availableWidth = Math.max(1, screenWidth
                    - getResources().getDimensionPixelSize(R.dimen.sm_40) * 2);
            String message;
            if (mode == 3) {
                int verticalCardWidth = (screenWidth
                        - getResources().getDimensionPixelSize(R.dimen.sm_30) * 2
                        - getResources().getDimensionPixelSize(R.dimen.sm_12) * 5) / 6;
                int verticalPosterHeight = (int) (verticalCardWidth * 1.5f);
                for (int i = 0; i < activeCount && i < cardViews.length; i++) {
                    if (cardViews[i] == null) {
                        continue;
                    }
                    int posterHeight;
                    int cardWidth;
                    if (i < 2) {
                        // 首行横版卡片
                        int maxWidth = (int) (availableWidth / 2.2f);
                        int heightByWidth = (int) (maxWidth * 9.0f / 16.0f);
                        posterHeight = Math.max(getResources().getDimensionPixelSize(R.dimen.sm_88),
                                Math.min(heightByWidth, (int) (screenHeight * 0.35f)));
                        cardWidth = (int) (posterHeight * 16.0f / 9.0f);
                        if (cardWidth > maxWidth) {
                            cardWidth = maxWidth;
                            posterHeight = heightByWidth;
                        }
                    } else {
                        posterHeight = verticalPosterHeight;
                        cardWidth = verticalCardWidth;
                    }
                    ViewGroup.LayoutParams containerLp = cardViews[i].getLayoutParams();
                    if (containerLp != null) {
                        containerLp.width = cardWidth;
                        cardViews[i].setLayoutParams(containerLp);
                    }
                    if (cardViews[i] instanceof ViewGroup) {
                        ViewGroup cardContainer = (ViewGroup) cardViews[i];
                        if (cardContainer.getChildCount() > 0) {
                            View poster = cardContainer.getChildAt(0);
                            if (poster != null) {
                                ViewGroup.LayoutParams lp = poster.getLayoutParams();
                                if (lp != null) {
                                    lp.height = posterHeight;
                                    poster.setLayoutParams(lp);
                                }
                            }
                        }
                    }
                }
                message = "adjustCardSizesForScreen Theme2: verticalCardWidth=" + verticalCardWidth
                        + ", verticalPosterHeight=" + verticalPosterHeight;
            } else {
                int cardWidth = (int) (availableWidth / 4.5f);
                int posterHeight = (int) (cardWidth * 9.0f / 16.0f);
                int fittedHeight = Math.max(getResources().getDimensionPixelSize(R.dimen.sm_88),
                        Math.min(posterHeight, (int) (screenHeight * 0.18f)));
                int fittedWidth = (int) (fittedHeight * 16.0f / 9.0f);
                if (fittedWidth <= cardWidth) {
                    posterHeight = fittedHeight;
                    cardWidth = fittedWidth;
                }

                // 应用新尺寸到所有卡片容器和封面
                for (int i = 0; i < activeCount && i < cardViews.length; i++) {
                    if (cardViews[i] == null) {
                        continue;
                    }
					// 更新容器宽度
                    ViewGroup.LayoutParams containerLp = cardViews[i].getLayoutParams();
                    if (containerLp != null) {
                        containerLp.width = cardWidth;
                        cardViews[i].setLayoutParams(containerLp);
                    }
					// 更新封面高度
                    if (cardViews[i] instanceof ViewGroup) {
                        ViewGroup cardContainer = (ViewGroup) cardViews[i];
                        if (cardContainer.getChildCount() > 0) {
							View poster = cardContainer.getChildAt(0);
                            if (poster != null) {
                                ViewGroup.LayoutParams lp = poster.getLayoutParams();
                                if (lp != null) {
                                    lp.height = posterHeight;
                                    poster.setLayoutParams(lp);
                                }
                            }
                        }
                    }
                }

                message = "adjustCardSizesForScreen: Interface_Style=" + mode
                        + ", screenWidth=" + screenWidth + ", screenHeight="
                        + screenHeight + ", cardWidth=" + cardWidth
                        + ", posterHeight=" + posterHeight;
            }
            LogUtil.i(TAG, message);
        } catch (Exception e) {
            LogUtil.e(TAG, "adjustCardSizesForScreen error: " + e.toString());
        }
    }

    /**
     * 主题2专用：根据当前索引更新首行两张海报
     */
    private void updateTheme2BannerCovers() {
        if (recommends == null || recommends.size() < 2) {
			return;
		}
        try {
			final int topIndex = theme2Index;
            final int nextIndex = (theme2Index + 1) % recommends.size();

            // 左
            if (topIndex < recommends.size()) {
                RecommendInfo rec = recommends.get(topIndex);
                VideoDetailInfo detail = detailCache.get(rec.getTjurl());
                updateCardScore(0, detail == null ? null : detail.getRaing());
                if (posterTitles != null && posterTitles.length > 0 && posterTitles[0] != null) {
					posterTitles[0].setText(rec.getTjinfo());
				}
                if (posterImages != null && posterImages.length > 0 && posterImages[0] != null) {
					imageLoader.get(rec.getTjpicur(), ImageLoader
							.getImageListener(posterImages[0], posterPlaceholders[0], posterPlaceholders[0]));
				}
                if (stateTexts != null && stateTexts.length > 0 && stateTexts[0] != null) {
					String stateText = filterStateText(rec.getState());
					if (stateText != null && !stateText.isEmpty()) {
						stateTexts[0].setText(stateText);
						stateTexts[0].setVisibility(View.VISIBLE);
                    } else {
                        stateTexts[0].setVisibility(View.GONE);
                    }
                }
            }
            // 右
            if (nextIndex < recommends.size()) {
                RecommendInfo rec = recommends.get(nextIndex);
                VideoDetailInfo detail = detailCache.get(rec.getTjurl());
                updateCardScore(1, detail == null ? null : detail.getRaing());
                if (posterTitles != null && posterTitles.length > 1 && posterTitles[1] != null) {
					posterTitles[1].setText(rec.getTjinfo());
				}
                if (posterImages != null && posterImages.length > 1 && posterImages[1] != null) {
					imageLoader.get(rec.getTjpicur(), ImageLoader
							.getImageListener(posterImages[1], posterPlaceholders[1], posterPlaceholders[1]));
				}
                if (stateTexts != null && stateTexts.length > 1 && stateTexts[1] != null) {
					String stateText = filterStateText(rec.getState());
					if (stateText != null && !stateText.isEmpty()) {
						stateTexts[1].setText(stateText);
						stateTexts[1].setVisibility(View.VISIBLE);
                    } else {
                        stateTexts[1].setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "updateTheme2BannerCovers error: " + e.toString());
        }
    }
}

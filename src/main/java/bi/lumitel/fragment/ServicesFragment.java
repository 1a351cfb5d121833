/*
 * Shows the list of value-added services in a pull-to-refresh list, fetched through
 * ServicesRepository with the stored token. requestGetServices starts a load, and isDataRequest
 * keeps a second one from starting while one is running. The callback either builds the cell list
 * in configDataSuccess or falls back to prepareDataRequestError. Both paths use setDataFirstView,
 * which splices in the fixed Data and FreeTalk entries, and sortAndAddSections, which inserts
 * header cells. The first load happens when the page first becomes visible; later loads come from
 * the swipe gesture or the host's onRefreshServices.
 */
package bi.lumitel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import bi.lumitel.R;
import bi.lumitel.activity.FreeTalkActivity;
import bi.lumitel.activity.MainActivity;
import bi.lumitel.activity.ServicesDetailActivity;
import bi.lumitel.adapter.ListAdapter;
import bi.lumitel.adapter.ServicesCell;
import bi.lumitel.data.DataCallBack;
import bi.lumitel.data.net.item.ServicesItem;
import bi.lumitel.data.net.response.ServicesResponse;
import bi.lumitel.data.repository.ServicesRepository;
import bi.lumitel.fragment.event.IPageChangeEvent;
import bi.lumitel.global.GlobalDefine;
import bi.lumitel.helper.UserInfoHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jalrolix.vpmt.network.wrapper.UserDefaultData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;

public class ServicesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MainActivity.OnRefreshMainView {

    @BindView(R.id.lv_Services)
    ListView _lvServices;
    @BindView(R.id.swipe_view_services)
    SwipeRefreshLayout swipeView;
    @BindView(R.id.lvProgress)
    View mProgress;

    /**
     * Set the first time the page is shown and never cleared, so setUserVisibleHint triggers the
     * automatic load at most once per instance.
     */
    private boolean _hasLoadedOnce = false;
    /**
     * Cells in display order, section headers included; the adapter and the item click handler
     * both index into this list, so it must stay the list the current adapter was built on.
     */
    private List<ServicesCell> servicesCells;
    private IPageChangeEvent iPageChangeEvent;

    /**
     * True while a services request is in flight; every callback branch and the no-network path
     * set it back to false.
     */
    private boolean isDataRequest = false;

    /**
     * Splits the reply into hot services (names mobiletv, film or keeng, in any case) and the
     * rest, gives each group its sections, then joins them. Example: items Keeng, A, B give [Hot
     * header, Keeng] and [Other header, A, B]; after joining and setDataFirstView(2) the list is
     * [Hot header, Keeng, first-option header, Data and FreeTalk cells, Other header, A, B].
     */
    private void configDataSuccess(ServicesResponse response) {
        if (servicesCells != null) {
            servicesCells.clear();
        }
        servicesCells = null;
        servicesCells = new ArrayList<>();
        List<ServicesCell> servicesCellsHot = new ArrayList<>();
        for (ServicesItem servicesItem : response.getVasServices()) {
            if (servicesItem.getServiceName().toLowerCase().equals("mobiletv".toLowerCase())
                    || servicesItem.getServiceName().toLowerCase().equals("film".toLowerCase())
                    || servicesItem.getServiceName().toLowerCase().equals("keeng".toLowerCase())) {
                servicesCellsHot.add(new ServicesCell(activity.getString(R.string.vas_hot_services), servicesItem.getShortDescription(), servicesItem.getType(), servicesItem));
            } else {
                servicesCells.add(new ServicesCell(activity.getString(R.string.title_other_package), servicesItem.getShortDescription(), servicesItem.getType(), servicesItem));
            }
        }
        servicesCellsHot = sortAndAddSections(servicesCellsHot);
        servicesCells = sortAndAddSections(servicesCells);
        // Hot cells go first; setDataFirstView then inserts right after them, using their count as
        // the index.
        servicesCells.addAll(0, servicesCellsHot);

        setDataFirstView(servicesCellsHot.size());
        // The shared helper list is refilled with the same cells, headers included, that the
        // adapter shows.
        UserInfoHelper.getInstance().getServicesCellList().clear();
        UserInfoHelper.getInstance().getServicesCellList().addAll(servicesCells);
        // A new adapter is built over the fresh list on each success and replaces the old one.
        ListAdapter adapter = new ListAdapter(activity, servicesCells);
        _lvServices.setAdapter(adapter);
    }

    private void finishRefresh() {
        swipeView.setRefreshing(false);
    }

    public static ServicesFragment newInstance() {
        ServicesFragment servicesFragment = new ServicesFragment();
        Bundle bundle = new Bundle();
        servicesFragment.setArguments(bundle);
        return servicesFragment;
    }

    /**
     * After a failure the list is emptied and refilled with only the fixed first-option section,
     * so the Data and FreeTalk entries stay reachable without server data. If no list exists yet,
     * setDataFirstView creates it.
     */
    private void prepareDataRequestError() {
        if (servicesCells != null) {
            servicesCells.clear();
        }
        //get data view first
        setDataFirstView(0);
        ListAdapter adapter = new ListAdapter(activity, servicesCells);
        _lvServices.setAdapter(adapter);
        _lvServices.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
    }

    /**
     * isRefresh is true for the swipe gesture, which draws its own spinner, so the full-screen
     * progress view and the list hiding are skipped then. The network check comes before the
     * in-flight guard, so being offline always shows the fallback list and clears the flag. A call
     * made while a request is running only stops the swipe spinner.
     */
    private void requestGetServices(boolean isRefresh) {
        if (!checkNetwork()) {
            prepareDataRequestError();
            finishRefresh();
            isDataRequest = false;
            return;
        }
        if (isDataRequest) {
            finishRefresh();
            return;
        }
        if (!isRefresh) {
            mProgress.setVisibility(View.VISIBLE);
            _lvServices.setVisibility(View.GONE);
        }
        isDataRequest = true;
        //get Token
        String token = UserDefaultData.getInstance(getContext()).getString(GlobalDefine.TOKEN);
        ServicesRepository servicesRepository = ServicesRepository.getInstance(getContext());
        servicesRepository.getServices(token, new DataCallBack<ServicesResponse>() {
            @Override
            public void onFail(Call<ServicesResponse> call, Throwable t) {
                showGenericError();
                dismissProgress();
                //set data with error request
                prepareDataRequestError();
                _lvServices.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.GONE);
                finishRefresh();
                isDataRequest = false;
            }

            @Override
            public void onFailureWithErrorCode(int errorCode) {
                // An expired token ends the session instead of showing the fallback list; any
                // other code shows the error and the fallback.
                if (GlobalDefine.TOKEN_EXPIRED == errorCode) {//Expire token and logout
                    clearSessionAndLogin();
                } else {
                    showGenericError();
                    //set data with error request
                    prepareDataRequestError();
                }
                // Runs after both branches so the progress view and spinner are turned off and
                // later requests are not blocked.
                _lvServices.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.GONE);
                finishRefresh();
                isDataRequest = false;
            }

            @Override
            public void onSuccess(ServicesResponse item) {
                // The list is rebuilt before the progress view is hidden and the list shown.
                configDataSuccess(item);
                dismissProgress();
                _lvServices.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.GONE);
                finishRefresh();
                isDataRequest = false;
            }
        });
    }

    /**
     * Builds the fixed Data and FreeTalk cells, both under the first-option title and told apart
     * by the last two constructor flags (data, FreeTalk). It gives them a section and inserts the
     * result into servicesCells at index sizeServicesHots. Their type is -1 and their
     * ServicesItems are made locally, so the click handler routes them by flag instead of opening
     * the detail screen.
     */
    private void setDataFirstView(int sizeServicesHots) {
        if (servicesCells == null) {
            servicesCells = new ArrayList<>();
        }
        List<ServicesCell> servicesCellsTemp = new ArrayList<>();
        ServicesCell servicesCell;
        ServicesItem servicesItemData = new ServicesItem();
        servicesItemData.setServiceName(activity.getString(R.string.data_item_title));

        ServicesItem servicesItemFreeTalk = new ServicesItem();
        servicesItemFreeTalk.setServiceName(activity.getString(R.string.freetail_item_title));
        //data
        servicesCell = new ServicesCell(activity.getString(R.string.title_first_option)
                , activity.getString(R.string.title_services_data), -1
                , servicesItemData
                , true, false);
        servicesCellsTemp.add(0, servicesCell);
        //FreeTalk
        servicesCell = new ServicesCell(activity.getString(R.string.title_first_option)
                , activity.getString(R.string.title_services_freetalk), -1
                , servicesItemFreeTalk
                , false, true);
        servicesCellsTemp.add(1, servicesCell);

        List<ServicesCell> listServicesCellsTemp = sortAndAddSections(servicesCellsTemp);
        //add to main list
        servicesCells.addAll(sizeServicesHots, listServicesCellsTemp);
    }

    /**
     * Sorts the given list in place by item id, then title, and returns a new list with a header
     * cell before each run of equal titles. Each header copies the first cell of its run and is
     * then marked as a header. A title is compared only with the previous run, so equal titles
     * that are not adjacent after sorting get a second header. Example: titles Other, Other give
     * [Other header, cell, cell].
     */
    private List<ServicesCell> sortAndAddSections(List<ServicesCell> servicesCells) {
        List<ServicesCell> servicesCellList = new ArrayList<>();

        //sort by item id, then by title
        Collections.sort(servicesCells, new Comparator<ServicesCell>() {
            @Override
            public int compare(ServicesCell serviceCell, ServicesCell t1) {
                int result = Double.compare(serviceCell.getServicesItem().getId(), t1.getServicesItem().getId());
                if (result == 0) {
                    return serviceCell.getTitle().compareTo(t1.getTitle());
                }
                return result;
            }
        });
        String lastCreatedSection = "";
        for (int i = 0; i < servicesCells.size(); i++) {
            if (!lastCreatedSection.equals(servicesCells.get(i).getTitle())) {
                ServicesCell servicesCellSection = new ServicesCell(servicesCells.get(i).getTitle(),
                        servicesCells.get(i).getServicesItem().getShortDescription(),
                        servicesCells.get(i).getType(),
                        servicesCells.get(i).getServicesItem());
                servicesCellSection.setToSectionHeader();
                servicesCellList.add(servicesCellSection);
                lastCreatedSection = servicesCells.get(i).getTitle();
            }
            servicesCellList.add(servicesCells.get(i));
        }

        return servicesCellList;
    }

    /**
     * The refresh listener is registered only after the cast succeeds; if the host does not
     * implement IPageChangeEvent, both steps are skipped and the exception is ignored.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            iPageChangeEvent = (IPageChangeEvent) getContext();
            this.activity.setOnRefreshMainView(this);
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.services_fragment, container, false);
        ButterKnife.bind(this, view);
        swipeView.setOnRefreshListener(this);
        swipeView.setColorSchemeColors(getContext().getResources().getColor(R.color.lmt_bg));
        swipeView.setDistanceToTriggerSync(40);
        swipeView.setSize(SwipeRefreshLayout.DEFAULT);
        _lvServices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //get cell
                ServicesCell servicesCell = servicesCells.get(position);
                if (!servicesCell.isSectionHeader()) {
                    if (servicesCell.isData()) {
                        //go to Data
                        activity.mViewPager.setCurrentItem(1);
                    } else if (servicesCell.isFreeTalk()) {
                        Intent intent = new Intent(activity, FreeTalkActivity.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } else {
                        ServicesItem servicesItem = servicesCell.getServicesItem();
                        Intent intent = new Intent(activity, ServicesDetailActivity.class);
                        Gson gson = new Gson();
                        // The detail screen receives the item as JSON, keyed by the ServicesItem
                        // class name.
                        String servicesItemJson = gson.toJson(servicesItem);
                        intent.putExtra(ServicesItem.class.getName(), servicesItemJson);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                }
            }
        });
        _lvServices.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Swipe is enabled only while the first visible child's top is at or below the
                // list's top edge. A downward drag mid-list then scrolls the list instead of
                // starting a refresh. An empty list counts as being at the top.
                int topRowVerticalPosition =
                        (view == null || view.getChildCount() == 0) ?
                                0 : _lvServices.getChildAt(0).getTop();
                swipeView.setEnabled(topRowVerticalPosition >= 0);
            }
        });

        return view;
    }

    @Override
    public void onReFreshData() {
        //Nothing
    }

    @Override
    public void onRefresh() {
        requestGetServices(true);
    }

    /**
     * Reload requested by the host through OnRefreshMainView; it shows the full-screen progress
     * view.
     */
    @Override
    public void onRefreshServices() {
        requestGetServices(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * isVisible() is false until the view is attached and shown, so a hint that arrives earlier
     * neither loads nor sets the flag, and the load waits for a later visible hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisible() && isVisibleToUser && !_hasLoadedOnce) {
            _hasLoadedOnce = true;
            requestGetServices(false);
        }
    }
}

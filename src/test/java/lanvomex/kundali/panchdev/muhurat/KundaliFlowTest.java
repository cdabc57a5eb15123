package lanvomex.kundali.panchdev.muhurat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KundaliFlowTest {

    @BeforeClass
    public static void startService() throws Exception {
        ServiceStub.start();
    }

    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        return sb.toString();
    }

    @Test
    public void explore() throws Exception {
        KundaliActivity menu = Robolectric.buildActivity(KundaliActivity.class).setup().get();
        menu.findViewById(R.id.new_kundali).performClick();
        ActivityController<NewKundaliActivity> formController = next(menu, NewKundaliActivity.class);
        NewKundaliActivity form = formController.get();
        form.findViewById(R.id.lin_kundli).performClick();
        ServiceStub.await(() -> true);
        System.out.println("SNACK: " + texts(form.getWindow().getDecorView()));
        ((EditText) form.findViewById(R.id.ed_kname)).setText("Asha");
        form.findViewById(R.id.tv_city_search).performClick();
        SearchCityActivity search = next(form, SearchCityActivity.class).get();
        ((EditText) search.findViewById(R.id.fetch_loc)).setText("Pune");
        ListView list = (ListView) search.findViewById(R.id.lication_list);
        ServiceStub.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(search.isFinishing());
        formController.pause().resume();
        System.out.println("FORM: " + texts(form.findViewById(android.R.id.content)));
        form.findViewById(R.id.save_chek_box).performClick();
        form.findViewById(R.id.lin_kundli).performClick();
        ServiceStub.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        KundaliDetailActivity detail = next(form, KundaliDetailActivity.class).get();
        System.out.println("DETAIL: " + texts(detail.findViewById(android.R.id.content)));
        detail.findViewById(R.id.v_lagan_tv).performClick();
        ServiceStub.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        System.out.println("LAGAN: " + texts(next(detail, KundaliLaganActivity.class).get().findViewById(android.R.id.content)));
        detail.findViewById(R.id.v_moon_tv).performClick();
        System.out.println("MOON: " + texts(next(detail, KundaliMoonActivity.class).get().findViewById(android.R.id.content)));
        detail.findViewById(R.id.v_navamsa_tv).performClick();
        ServiceStub.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        System.out.println("NAV: " + texts(next(detail, KundaliNavamsaActivity.class).get().findViewById(android.R.id.content)));
        detail.findViewById(R.id.v_ashtakvarga_tv).performClick();
        KundaliAshtakvargaActivity ashtak = next(detail, KundaliAshtakvargaActivity.class).get();
        ListView al = (ListView) ashtak.findViewById(R.id.ashtakvarga_list);
        ServiceStub.await(() -> al.getAdapter() != null);
        System.out.println("ASHTAK: " + al.getAdapter().getCount() + texts(ashtak.findViewById(android.R.id.content)));
        detail.findViewById(R.id.v_prastharashtakvarga_tv).performClick();
        KundaliPrastharashtakActivity pr = next(detail, KundaliPrastharashtakActivity.class).get();
        ServiceStub.await(() -> pr.prastharashtakList.getExpandableListAdapter() != null);
        System.out.println("PR: " + pr.prastharashtakList.getExpandableListAdapter().getGroupCount());
        ServiceStub.await(() -> KundaliActivity.kundaliDatabase.getKundaliList().size() > 0);
        System.out.println("SAVED: " + KundaliActivity.kundaliDatabase.getKundaliList().get(0).getDetails());
        SavedKundaliActivity saved = Robolectric.buildActivity(SavedKundaliActivity.class).setup().get();
        System.out.println("SAVEDLIST: " + texts(saved.findViewById(android.R.id.content)));
    }
}

/*
 * Records source edits as undoable units of work and replays them. ChangeSource and
 * ChangeAllSource write names and texts through the Rcv calls. The Undo and Redo methods read
 * those fields back, then either replace one method segment under Segment2.getCurrentRoot or
 * rebuild the whole document, and fire a change event.
 */
package jbc.ide;

class IdeSCServices extends ServicesObject
{
   Segment2 sourceSegment;

   /**
    * Removes the method named by the second field, if found, and inserts the long string into the
    * class named by the first. Either lookup may fail, and a failed lookup only skips its own
    * step.
    */
   public final void ChangeSourceUndo(String methodName, String className)
   {
      String segmentName, objectName;
      Segment2 segment, obj;
      segmentName = RcvReadString();
      objectName = RcvReadString();
      String oldSegment = RcvReadLongString();

      Segment2 root = Segment2.getCurrentRoot();
      segment = root.findClass(segmentName);
      obj = root.findMethod(objectName);

      // Rcv enabling is switched off around the remove and insert, then restored to the caller's
      // setting.
      boolean rcvSave = isRcvEnable();
      setRcvEnable(false);

      if (obj != null)
         obj.remove();

      if (segment != null)
         segment.insertSegment(oldSegment, IdeOptions.AddMethodAtBottom);

      setRcvEnable(rcvSave);

	   IdeBootstrap.startupProgress.fireChange("ChangeSrcSegment", null, obj);
	}

   /**
    * Reads two long strings and inserts the second, so the unit must hold both.
    */
   public final void ChangeSourceRedo(String methodName, String className)
   {
      String segmentName, objectName;
      Segment2 segment, obj;
      segmentName = RcvReadString();
      objectName = RcvReadString();
      String oldSegment = RcvReadLongString();
      String newSegment = RcvReadLongString();

      Segment2 root = Segment2.getCurrentRoot();
      segment = root.findClass(segmentName);
      obj = root.findMethod(objectName);

      boolean rcvSave = isRcvEnable();
      setRcvEnable(false);

      if (obj != null)
         obj.remove();

      if (segment != null)
         segment.insertSegment(newSegment, IdeOptions.AddMethodAtBottom);

      setRcvEnable(rcvSave);

      IdeBootstrap.startupProgress.fireChange("ChangeSrcSegment", null, obj);
	}

   /**
    * Does nothing when the text equals the editor pane's. If RcvStartUnitOfWork returns true, the
    * three leading fields are skipped; otherwise the parent's name (empty without a parent), the
    * segment name and the new text are written. The editor's previous text always follows.
    */
   public final void ChangeSource(Segment2 segment, String source)
   {
		String segmentName = "";
      if (segment.parent != null)
         segmentName = segment.parent.name;

      String oldSource = IdeBootstrap.editorPane.getText();
      if (source.equals(oldSource))
         return;

      if (RcvStartUnitOfWork("Change", "ChangeSource", segment.name, true))
      {
         RcvReadString();
         RcvReadString();
         RcvReadLongString();
      }
      else
      {
         RcvWriteString(segmentName);
         RcvWriteString(segment.name);

         RcvWriteLongString(source);
      }

      RcvWriteLongString(oldSource);

      RcvEndUnitOfWork();
   }

   // ChangeAll Undo/Redo
   public final void ChangeAllSourceUndo(String methodName, String className)
   {
      String oldSource = RcvReadLongString();

      IdeBootstrap.ideState = IdeBootstrap.documentHelper.createDocument(oldSource, false);

	  IdeBootstrap.startupProgress.fireBooleanChange("SrcSetup", false, true);
	}

   public final void ChangeAllSourceRedo(String methodName, String className)
   {
      String oldSource = RcvReadLongString(); // read and ignore
      String newSource = RcvReadLongString();

      IdeBootstrap.ideState = IdeBootstrap.documentHelper.createDocument(newSource, false);

	  IdeBootstrap.startupProgress.fireBooleanChange("SrcSetup", false, true);
	}

   // ChangeAllSource
   public final void ChangeAllSource(String source)
   {
      // The unit holds the old text, then the new one, and the document is rebuilt only after the
      // unit is closed.
      String oldSource = IdeBootstrap.editorPane.getText();
      if (oldSource.equals(source))
         return;

      if (RcvStartUnitOfWork("Change", "ChangeAllSource", "All Source", true))
         RcvReadLongString(); // read and ignore
      else
         RcvWriteLongString(oldSource);

      RcvWriteLongString(source);

      RcvEndUnitOfWork();

      IdeBootstrap.ideState = IdeBootstrap.documentHelper.createDocument(source, false);

	  IdeBootstrap.startupProgress.fireBooleanChange("SrcSetup", false, true);
	}
}
